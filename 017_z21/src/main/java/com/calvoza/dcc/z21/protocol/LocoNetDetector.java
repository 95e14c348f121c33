/*
 * Wraps a raw payload as a LOCONET_DETECTOR (0xA4) message behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * LocoNetDetector class 
 *
 */
public class LocoNetDetector extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public LocoNetDetector(final byte[] payload) {
		super(Z21Command.LOCONET_DETECTOR, payload);
	}
	
}
