/*
 * Builds the four-byte request that sends the F21 to F28 function modes for one decoder address.
 * The bytes are the group 5 mode key, the address high byte, the address low byte, then a bitmap
 * with one bit per function taken from the given set.
 */
package com.calvoza.dcc.xpressnet.v36.multifunctiondecoder;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

import java.util.EnumSet;

/**
 * Message Request to set Function Modes of Functions F21 - F28
 */
public class SetFunctionModeGroup5Request extends AbstractXpressNetRequest {

  /**
   * A null set throws NullPointerException at the first contains call.
   */
  public SetFunctionModeGroup5Request(int address, EnumSet<FunctionKey> bistableFunctions) {
    super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

    byte[] buffer = new byte[4];
    buffer[0] = MultifunctionDecoderRequestType.SET_FUNCTION_MODE_GROUP5.getKey();
    buffer[1] = XpressNetAddress.getHighByte(address);
    buffer[2] = XpressNetAddress.getLowByte(address);

    // Starts at zero, so an empty set sends 0x00. Keys outside F21 to F28 are ignored. F21 sets
    // bit 0 through F28 at bit 7, so {F22, F28} gives 0b10000010.
    byte bitmap = 0x00;

    if (bistableFunctions.contains(FunctionKey.F21)) {
      bitmap |= 0b00000001;
    }
    if (bistableFunctions.contains(FunctionKey.F22)) {
      bitmap |= 0b00000010;
    }
    if (bistableFunctions.contains(FunctionKey.F23)) {
      bitmap |= 0b00000100;
    }
    if (bistableFunctions.contains(FunctionKey.F24)) {
      bitmap |= 0b00001000;
    }
    if (bistableFunctions.contains(FunctionKey.F25)) {
      bitmap |= 0b00010000;
    }
    if (bistableFunctions.contains(FunctionKey.F26)) {
      bitmap |= 0b00100000;
    }
    if (bistableFunctions.contains(FunctionKey.F27)) {
      bitmap |= 0b01000000;
    }
    if (bistableFunctions.contains(FunctionKey.F28)) {
      bitmap |= 0b10000000;
    }

    // The compound OR narrows the result back to byte, so 0x82 is stored as -126. The receiver
    // sees the same eight bits either way.
    buffer[3] = bitmap;
    this.loadXpressNetBuffer(buffer);
  }
}
