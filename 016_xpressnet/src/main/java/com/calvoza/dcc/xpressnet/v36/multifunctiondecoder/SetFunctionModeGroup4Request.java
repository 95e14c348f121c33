/*
 * Builds the four-byte request that sends the F13 to F20 function modes for one decoder address.
 * The bytes are the group 4 mode key, the address high byte, the address low byte, then a bitmap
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
 * Messagr Request to set Function Modes of Functions F13 - F20
 */
public class SetFunctionModeGroup4Request extends AbstractXpressNetRequest {

  /**
   * A null set throws NullPointerException at the first contains call.
   */
  public SetFunctionModeGroup4Request(int address, EnumSet<FunctionKey> bistableFunctions) {
    super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

    byte[] buffer = new byte[4];
    buffer[0] = MultifunctionDecoderRequestType.SET_FUNCTION_MODE_GROUP4.getKey();
    buffer[1] = XpressNetAddress.getHighByte(address);
    buffer[2] = XpressNetAddress.getLowByte(address);

    // Starts at zero, so an empty set sends 0x00. Keys outside F13 to F20 are ignored. F13 sets
    // bit 0 through F20 at bit 7, so {F13, F20} gives 0b10000001.
    byte bitmap = 0x00;

    if (bistableFunctions.contains(FunctionKey.F13)) {
      bitmap |= 0b00000001;
    }
    if (bistableFunctions.contains(FunctionKey.F14)) {
      bitmap |= 0b00000010;
    }
    if (bistableFunctions.contains(FunctionKey.F15)) {
      bitmap |= 0b00000100;
    }
    if (bistableFunctions.contains(FunctionKey.F16)) {
      bitmap |= 0b00001000;
    }
    if (bistableFunctions.contains(FunctionKey.F17)) {
      bitmap |= 0b00010000;
    }
    if (bistableFunctions.contains(FunctionKey.F18)) {
      bitmap |= 0b00100000;
    }
    if (bistableFunctions.contains(FunctionKey.F19)) {
      bitmap |= 0b01000000;
    }
    if (bistableFunctions.contains(FunctionKey.F20)) {
      bitmap |= 0b10000000;
    }

    // The compound OR narrows the result back to byte, so a set bit 7 makes the value negative in
    // Java: 0x81 reads as -127.
    buffer[3] = bitmap;
    this.loadXpressNetBuffer(buffer);
  }
}
