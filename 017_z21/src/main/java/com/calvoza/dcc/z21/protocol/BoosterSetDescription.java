/*
 * Wraps a raw payload as a BOOSTER_SET_DESCRIPTION (0xB9) message behind the shared four-byte
 * header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * BoosterSetDescription class 
 *
 */
public class BoosterSetDescription extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public BoosterSetDescription(final byte[] payload) {
		super(Z21Command.BOOSTER_SET_DESCRIPTION, payload);
	}
	
}
