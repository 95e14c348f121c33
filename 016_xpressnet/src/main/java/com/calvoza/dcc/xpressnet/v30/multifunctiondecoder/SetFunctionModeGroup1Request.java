/*
 * Builds the request that sets the bistable or momentary mode of F0 to F4. The four-byte payload
 * holds the SET_FUNCTION_MODE_GROUP1 sub-type, the address high and low bytes, and a flag byte
 * with one bit set for each key in the given set.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

import java.util.EnumSet;

/**
 * Request to set the Function Mode (bistable or momentary) of Functions F0 through F4
 */
public class SetFunctionModeGroup1Request extends AbstractXpressNetRequest {

    public SetFunctionModeGroup1Request(int address, EnumSet<FunctionKey> bistableFunctions) {
        super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

        byte[] buffer = new byte[4];
        buffer[0] = MultifunctionDecoderRequestType.SET_FUNCTION_MODE_GROUP1.getKey();
        buffer[1] = XpressNetAddress.getHighByte(address);
        buffer[2] = XpressNetAddress.getLowByte(address);

        // F00 maps to 0x10, and F01 to F04 map to 0x01, 0x02, 0x04 and 0x08. For example, {F00,
        // F02} gives 0x12. Keys outside F00–F04 are ignored, and an empty set gives 0x00.
        byte flags = 0x00;

        if(bistableFunctions.contains(FunctionKey.F00)){ flags |= 0x10; }
        if(bistableFunctions.contains(FunctionKey.F01)){ flags |= 0x01; }
        if(bistableFunctions.contains(FunctionKey.F02)){ flags |= 0x02; }
        if(bistableFunctions.contains(FunctionKey.F03)){ flags |= 0x04; }
        if(bistableFunctions.contains(FunctionKey.F04)){ flags |= 0x08; }

        buffer[3] = flags;

        loadXpressNetBuffer(buffer);
    }
}
