/*
 * Wraps a raw payload as a NOTIFY_DECODER_SYSTEM_STATE_DATA_CHANGED (0xDA) message; the bytes stay
 * undecoded behind the shared four-byte header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * NotifyDecoderSystemStateDataChanged class 
 *
 */
public class NotifyDecoderSystemStateDataChanged extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public NotifyDecoderSystemStateDataChanged(final byte[] payload) {
		super(Z21Command.NOTIFY_DECODER_SYSTEM_STATE_DATA_CHANGED, payload);
	}
	
}
