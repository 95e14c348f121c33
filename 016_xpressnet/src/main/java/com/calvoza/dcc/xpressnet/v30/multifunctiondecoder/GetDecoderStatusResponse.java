/*
 * Adds nothing of its own: the parent constructors decode the speed, direction, busy flag and
 * function keys.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

/**
 * Get Decoder Status response
 */
public class GetDecoderStatusResponse extends AbstractDecoderStatusWithFunctionsResponse {

    public GetDecoderStatusResponse(byte[] xpressBuffer) {
        super(xpressBuffer);
    }

}
