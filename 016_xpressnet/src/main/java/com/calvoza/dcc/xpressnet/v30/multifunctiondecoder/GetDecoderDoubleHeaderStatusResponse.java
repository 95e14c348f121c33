/*
 * Adds the partner decoder address to the status-with-functions decoding, taking it from bytes 5
 * (high) and 6 (low).
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

import com.calvoza.dcc.xpressnet.XpressNetAddress;

/**
 * Get Decoder Double Header response
 */
public class GetDecoderDoubleHeaderStatusResponse extends  AbstractDecoderStatusWithFunctionsResponse {

    private int otherDecoderAddress;

    public GetDecoderDoubleHeaderStatusResponse(byte[] xpressBuffer) {
        super(xpressBuffer);
        // The parent reads bytes 1 to 4 first, so the buffer needs at least seven bytes.
        otherDecoderAddress = XpressNetAddress.fromBytes(xpressBuffer[5], xpressBuffer[6]);
    }

    public int getOtherDecoderAddress() {
        return otherDecoderAddress;
    }
}
