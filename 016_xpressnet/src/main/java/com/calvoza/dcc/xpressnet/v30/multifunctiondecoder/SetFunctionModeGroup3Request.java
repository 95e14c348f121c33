/*
 * Builds a four-byte multifunction decoder request marking which of F9 to F12 are bistable at a
 * decoder address. Byte 0 is the request type, bytes 1 and 2 are the address from
 * XpressNetAddress, and byte 3 holds one flag bit per function; loadXpressNetBuffer receives the
 * finished buffer.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

import java.util.EnumSet;

/**
 * Function modes for F9-F12
 *
 */
public class SetFunctionModeGroup3Request extends AbstractXpressNetRequest {

    public SetFunctionModeGroup3Request(int address, EnumSet<FunctionKey> bistableFunctions) {

        super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

        byte[] buffer = new byte[4];

        buffer[0] = MultifunctionDecoderRequestType.SET_FUNCTION_MODE_GROUP3.getKey();
        buffer[1] = XpressNetAddress.getHighByte(address);
        buffer[2] = XpressNetAddress.getLowByte(address);

        // Bits start clear, so any function missing from the set is sent as 0: {F09, F12} gives
        // 0x01 | 0x08 = 0x09.
        byte _byte = 0;

        if (bistableFunctions.contains(FunctionKey.F09)) {
            _byte |= 0x01;
        }

        if (bistableFunctions.contains(FunctionKey.F10)) {
            _byte |= 0x02;
        }

        if (bistableFunctions.contains(FunctionKey.F11)) {
            _byte |= 0x04;
        }

        if (bistableFunctions.contains(FunctionKey.F12)) {
            _byte |= 0x08;
        }

        buffer[3] = _byte;

        loadXpressNetBuffer(buffer);

    }

}
