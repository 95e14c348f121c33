/*
 * Wraps a raw payload as a DECODER_SET_DESCRIPTION (0xD9) message behind the shared four-byte
 * header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * DecoderSetDescription class 
 *
 */
public class DecoderSetDescription extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public DecoderSetDescription(final byte[] payload) {
		super(Z21Command.DECODER_SET_DESCRIPTION, payload);
	}
	
}
