package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

/**
 * Get Decoder Address Is Used response
 */
public class GetDecoderAddressIsUsedByMultiUnitResponse extends AbstractDecoderStatusResponse {

    /**
     * Carries only busy, mode, direction and speed. No function bytes are read.
     */
    public GetDecoderAddressIsUsedByMultiUnitResponse(byte[] xpressBuffer) {
        super(xpressBuffer);
    }
}
