/*
 * Wraps a raw payload as a DECODER_GET_SYSTEM_STATE_DATA (0xDB) message, framed behind the shared
 * four-byte header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * DecoderGetSystemStateData class 
 *
 */
public class DecoderGetSystemStateData extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public DecoderGetSystemStateData(final byte[] payload) {
		super(Z21Command.DECODER_GET_SYSTEM_STATE_DATA, payload);
	}
	
}
