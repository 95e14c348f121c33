/*
 * Wraps a raw payload as a BOOSTER_GET_DESCRIPTION (0xB8) message behind the shared four-byte
 * header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * BoosterGetDescription class 
 *
 */
public class BoosterGetDescription extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public BoosterGetDescription(final byte[] payload) {
		super(Z21Command.BOOSTER_GET_DESCRIPTION, payload);
	}
	
}
