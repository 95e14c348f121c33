/*
 * Uses only the base decoding of bytes 1 and 2, with no function bits read.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

/**
 * Get Decoder Throttle Assignment response
 */
public class GetDecoderThrottleAssignedResponse extends AbstractDecoderStatusResponse {

    public GetDecoderThrottleAssignedResponse(byte[] xpressBuffer) {
        super(xpressBuffer);
    }
}
