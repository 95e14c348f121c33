/*
 * Builds the four-byte request that sets the F13 to F20 function states for one decoder address.
 * The bytes are the group 4 state key, the address high byte, the address low byte, then a bitmap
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
 * Message Request to set Function States of Functions F13 - F20
 */
public class SetFunctionStateGroup4Request extends AbstractXpressNetRequest {

  /**
   * A null set throws NullPointerException at the first contains call.
   */
  public SetFunctionStateGroup4Request(int address, EnumSet<FunctionKey> enabledFunctions) {
    super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

    byte[] buffer = new byte[4];
    buffer[0] = MultifunctionDecoderRequestType.SET_FUNCTION_STATE_GROUP4.getKey();
    buffer[1] = XpressNetAddress.getHighByte(address);
    buffer[2] = XpressNetAddress.getLowByte(address);

    // Starts at zero, so an empty set switches every bit off. Keys outside F13 to F20 are ignored.
    // F13 sets bit 0 through F20 at bit 7, so {F15, F16} gives 0b00001100, which is 0x0C.
    byte bitmap = 0x00;

    if (enabledFunctions.contains(FunctionKey.F13)) {
      bitmap |= 0b00000001;
    }
    if (enabledFunctions.contains(FunctionKey.F14)) {
      bitmap |= 0b00000010;
    }
    if (enabledFunctions.contains(FunctionKey.F15)) {
      bitmap |= 0b00000100;
    }
    if (enabledFunctions.contains(FunctionKey.F16)) {
      bitmap |= 0b00001000;
    }
    if (enabledFunctions.contains(FunctionKey.F17)) {
      bitmap |= 0b00010000;
    }
    if (enabledFunctions.contains(FunctionKey.F18)) {
      bitmap |= 0b00100000;
    }
    if (enabledFunctions.contains(FunctionKey.F19)) {
      bitmap |= 0b01000000;
    }
    if (enabledFunctions.contains(FunctionKey.F20)) {
      bitmap |= 0b10000000;
    }

    // Bits are assigned in ascending function order, so the order of the if blocks does not change
    // the result.
    buffer[3] = bitmap;
    this.loadXpressNetBuffer(buffer);
  }
}
