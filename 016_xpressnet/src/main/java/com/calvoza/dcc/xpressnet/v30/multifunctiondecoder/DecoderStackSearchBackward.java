/*
 * Builds the backward stack-search request. The three-byte payload holds the
 * DECODER_STACK_SEARCH_BKWD sub-type key (0x06), then the high and low bytes of the starting
 * address.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

/**
 * Request to search the Decoder Stack backward
 */
public class DecoderStackSearchBackward extends AbstractXpressNetRequest {

    public DecoderStackSearchBackward(int address) {
        super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

        // The layout is the same as the other multifunction decoder requests: sub-type, high byte,
        // low byte.
        byte[] buffer = new byte[3];
        buffer[0] = MultifunctionDecoderRequestType.DECODER_STACK_SEARCH_BKWD.getKey();
        buffer[1] = XpressNetAddress.getHighByte(address);
        buffer[2] = XpressNetAddress.getLowByte(address);
        loadXpressNetBuffer(buffer);
    }
}
