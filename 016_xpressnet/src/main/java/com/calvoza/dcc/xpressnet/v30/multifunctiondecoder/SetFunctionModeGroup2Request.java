package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

import java.util.EnumSet;

/**
 * Request to set the Function Mode (bistable or momentary) of Functions F5 through F8
 */
public class SetFunctionModeGroup2Request extends AbstractXpressNetRequest {

    /**
     * Builds the request that sets the bistable or momentary mode of F5 to F8. The four-byte
     * payload holds the SET_FUNCTION_MODE_GROUP2 sub-type, the address high and low bytes, and a
     * flag byte with one bit set for each key in the given set.
     */
    public SetFunctionModeGroup2Request(int address, EnumSet<FunctionKey> bistableFunctions) {
        super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

        byte[] buffer = new byte[4];
        buffer[0] = MultifunctionDecoderRequestType.SET_FUNCTION_MODE_GROUP2.getKey();
        buffer[1] = XpressNetAddress.getHighByte(address);
        buffer[2] = XpressNetAddress.getLowByte(address);

        // F05 to F08 map to 0x01, 0x02, 0x04 and 0x08. For example, {F05, F08} gives 0x09. Keys
        // outside F05–F08 are ignored, and an empty set gives 0x00.
        byte flags = 0x00;

        if(bistableFunctions.contains(FunctionKey.F05)){ flags |= 0x01; }
        if(bistableFunctions.contains(FunctionKey.F06)){ flags |= 0x02; }
        if(bistableFunctions.contains(FunctionKey.F07)){ flags |= 0x04; }
        if(bistableFunctions.contains(FunctionKey.F08)){ flags |= 0x08; }

        buffer[3] = flags;

        loadXpressNetBuffer(buffer);
    }
}
