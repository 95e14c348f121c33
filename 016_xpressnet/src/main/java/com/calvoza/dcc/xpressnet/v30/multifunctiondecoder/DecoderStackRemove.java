/*
 * Builds the request that removes a decoder from the stack. The three-byte payload holds the
 * DECODER_STACK_REMOVE sub-type key (0x44), then the address high and low bytes.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetAddress;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

/**
 * Request to remove a Decoder from the Decoder Stack
 */
public class DecoderStackRemove extends AbstractXpressNetRequest {

    public DecoderStackRemove(int address) {
        super(MessageClass.OPERATION, XpressNetRequestType.MULTIFUNCTION_DECODER);

        // The sub-type byte goes first, then the address bytes in high-then-low order.
        byte[] buffer = new byte[3];
        buffer[0] = MultifunctionDecoderRequestType.DECODER_STACK_REMOVE.getKey();
        buffer[1] = XpressNetAddress.getHighByte(address);
        buffer[2] = XpressNetAddress.getLowByte(address);
        loadXpressNetBuffer(buffer);
    }
}
