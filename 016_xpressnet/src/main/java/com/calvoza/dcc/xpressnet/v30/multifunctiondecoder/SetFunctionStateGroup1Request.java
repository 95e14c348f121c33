/*
 * Builds a four-byte request setting which of functions F0 to F4 are on at a decoder address. The
 * layout matches the other group requests: request type, address high and low bytes from
 * XpressNetAddress, then a function byte passed to loadXpressNetBuffer.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

import java.util.EnumSet;

/**
 * F0 - F4
 *
 */
public class SetFunctionStateGroup1Request extends AbstractXpressNetRequest {

    public SetFunctionStateGroup1Request(int address, EnumSet<FunctionKey> enabledFunctions) {

        super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

        byte[] buffer = new byte[4];

        buffer[0] = MultifunctionDecoderRequestType.SET_FUNCTION_STATE_GROUP1.getKey();
        buffer[1] = XpressNetAddress.getHighByte(address);
        buffer[2] = XpressNetAddress.getLowByte(address);

        byte _byte = 0;

        // F0 takes bit 4 rather than bit 0, while F1 to F4 fill bits 0 to 3; {F00, F02} gives 0x10
        // | 0x02 = 0x12, and functions not in the set are sent off.
        if (enabledFunctions.contains(FunctionKey.F00)) {
            _byte |= 0x10;
        }

        if (enabledFunctions.contains(FunctionKey.F01)) {
            _byte |= 0x01;
        }

        if (enabledFunctions.contains(FunctionKey.F02)) {
            _byte |= 0x02;
        }

        if (enabledFunctions.contains(FunctionKey.F03)) {
            _byte |= 0x04;
        }

        if (enabledFunctions.contains(FunctionKey.F04)) {
            _byte |= 0x08;
        }

        buffer[3] = _byte;

        loadXpressNetBuffer(buffer);

    }

}
