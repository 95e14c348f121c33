package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

/**
 * Request to Multi Function Decoder to get State of Function Buttons F0 through F12
 */
public class GetFunction0To12StateRequest extends AbstractXpressNetRequest {

    public GetFunction0To12StateRequest(int address) {
        super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

        // Three bytes are sent: sub-type, address high and address low.
        byte[] buffer = new byte[3];
        buffer[0] = MultifunctionDecoderRequestType.GET_FUNCTION_00_12_STATE.getKey();
        buffer[1] = XpressNetAddress.getHighByte(address);
        buffer[2] = XpressNetAddress.getLowByte(address);
        loadXpressNetBuffer(buffer);
    }
}
