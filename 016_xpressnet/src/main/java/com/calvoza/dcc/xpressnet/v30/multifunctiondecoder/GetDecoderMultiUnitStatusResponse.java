/*
 * Adds the multi-unit address, taken raw from byte 5, on top of the status-with-functions
 * decoding.
 */
package com.calvoza.dcc.xpressnet.v30.multifunctiondecoder;

/**
 * Get Decoder Multi Unit Status response
 */
public class GetDecoderMultiUnitStatusResponse extends AbstractDecoderStatusWithFunctionsResponse {

    /**
     * This is kept as a signed byte, so values above 0x7F read as negative.
     */
    private byte multiUnitAddress;

    public GetDecoderMultiUnitStatusResponse(byte[] xpressBuffer) {
        super(xpressBuffer);
        multiUnitAddress = xpressBuffer[5];
    }

    public byte getMultiUnitAddress() {
        return multiUnitAddress;
    }
}
