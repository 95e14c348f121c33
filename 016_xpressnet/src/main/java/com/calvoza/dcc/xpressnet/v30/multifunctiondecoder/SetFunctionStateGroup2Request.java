/*
 * Builds a four-byte request setting which of functions F5 to F8 are on for a decoder address:
 * request type, address high and low bytes, then a function byte, loaded through
 * loadXpressNetBuffer.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

import java.util.EnumSet;

/**
 * F5-F8
 */
public class SetFunctionStateGroup2Request extends AbstractXpressNetRequest {

    public SetFunctionStateGroup2Request(int address, EnumSet<FunctionKey> enabledFunctions) {

        super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

        byte[] buffer = new byte[4];

        buffer[0] = MultifunctionDecoderRequestType.SET_FUNCTION_STATE_GROUP2.getKey();
        buffer[1] = XpressNetAddress.getHighByte(address);
        buffer[2] = XpressNetAddress.getLowByte(address);

        byte _byte = 0;

        // F5 to F8 map in order to bits 0 to 3, and the upper four bits stay 0; {F06, F08} gives
        // 0x02 | 0x08 = 0x0A.
        if (enabledFunctions.contains(FunctionKey.F05)) {
            _byte |= 0x01;
        }

        if (enabledFunctions.contains(FunctionKey.F06)) {
            _byte |= 0x02;
        }

        if (enabledFunctions.contains(FunctionKey.F07)) {
            _byte |= 0x04;
        }

        if (enabledFunctions.contains(FunctionKey.F08)) {
            _byte |= 0x08;
        }

        buffer[3] = _byte;

        loadXpressNetBuffer(buffer);

    }

}
