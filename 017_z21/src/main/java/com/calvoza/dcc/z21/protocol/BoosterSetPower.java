/*
 * Wraps a raw payload as a BOOSTER_SET_POWER (0xB2) message behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * BoosterSetPower class 
 *
 */
public class BoosterSetPower extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public BoosterSetPower(final byte[] payload) {
		super(Z21Command.BOOSTER_SET_POWER, payload);
	}
	
}
