/*
 * Wraps a raw payload as a DECODER_GET_DESCRIPTION (0xD8) message behind the shared four-byte
 * header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * DecoderGetDescription class 
 *
 */
public class DecoderGetDescription extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public DecoderGetDescription(final byte[] payload) {
		super(Z21Command.DECODER_GET_DESCRIPTION, payload);
	}
	
}
