/*
 * Builds the four-byte request that sets the F21 to F28 function states for one decoder address.
 * The bytes are the group 5 state key, the address high byte, the address low byte, then a bitmap
 * in which each function present in the given set turns on one bit.
 */
package com.calvoza.dcc.xpressnet.v36.multifunctiondecoder;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

import java.util.EnumSet;

/**
 * Message Request to set Function States of Functions F21 - F28
 */
public class SetFunctionStateGroup5Request extends AbstractXpressNetRequest {

  /**
   * A null set throws NullPointerException at the first contains call.
   */
  public SetFunctionStateGroup5Request(int address, EnumSet<FunctionKey> enabledFunctions) {
    super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

    byte[] buffer = new byte[4];
    buffer[0] = MultifunctionDecoderRequestType.SET_FUNCTION_STATE_GROUP5.getKey();
    buffer[1] = XpressNetAddress.getHighByte(address);
    buffer[2] = XpressNetAddress.getLowByte(address);

    // Starts at zero, so an empty set switches every bit off. Keys outside F21 to F28 are ignored.
    // F21 sets bit 0 through F28 at bit 7, so {F21, F27, F28} gives 0b11000001.
    byte bitmap = 0x00;

    if (enabledFunctions.contains(FunctionKey.F21)) {
      bitmap |= 0b00000001;
    }
    if (enabledFunctions.contains(FunctionKey.F22)) {
      bitmap |= 0b00000010;
    }
    if (enabledFunctions.contains(FunctionKey.F23)) {
      bitmap |= 0b00000100;
    }
    if (enabledFunctions.contains(FunctionKey.F24)) {
      bitmap |= 0b00001000;
    }
    if (enabledFunctions.contains(FunctionKey.F25)) {
      bitmap |= 0b00010000;
    }
    if (enabledFunctions.contains(FunctionKey.F26)) {
      bitmap |= 0b00100000;
    }
    if (enabledFunctions.contains(FunctionKey.F27)) {
      bitmap |= 0b01000000;
    }
    if (enabledFunctions.contains(FunctionKey.F28)) {
      bitmap |= 0b10000000;
    }

    // With bit 7 set, the byte holds 0xC1, which Java reads as -63. The eight bits sent are the
    // same either way.
    buffer[3] = bitmap;
    this.loadXpressNetBuffer(buffer);
  }
}
