/*
 * Builds a four-byte request setting which of functions F9 to F12 are on for a decoder address. It
 * uses the same layout as the F5 to F8 request but puts its own request type in byte 0.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

import java.util.EnumSet;

/**
 * F9-F12
 *
 */
public class SetFunctionStateGroup3Request extends AbstractXpressNetRequest {

    public SetFunctionStateGroup3Request(int address, EnumSet<FunctionKey> enabledFunctions) {

        super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

        byte[] buffer = new byte[4];

        buffer[0] = MultifunctionDecoderRequestType.SET_FUNCTION_STATE_GROUP3.getKey();
        buffer[1] = XpressNetAddress.getHighByte(address);
        buffer[2] = XpressNetAddress.getLowByte(address);

        byte _byte = 0;

        // F9 to F12 map to bits 0 to 3 and absent functions are sent off, so an empty set sends
        // 0x00; {F09, F10, F11} gives 0x07.
        if (enabledFunctions.contains(FunctionKey.F09)) {
            _byte |= 0x01;
        }

        if (enabledFunctions.contains(FunctionKey.F10)) {
            _byte |= 0x02;
        }

        if (enabledFunctions.contains(FunctionKey.F11)) {
            _byte |= 0x04;
        }

        if (enabledFunctions.contains(FunctionKey.F12)) {
            _byte |= 0x08;
        }

        buffer[3] = _byte;

        loadXpressNetBuffer(buffer);

    }

}
