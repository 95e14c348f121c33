/*
 * Wraps a raw payload as a BOOSTER_GET_SYSTEM_STATE_DATA (0xBB) message, framed behind the shared
 * four-byte header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * BoosterGetSystemStateData class 
 *
 */
public class BoosterGetSystemStateData extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public BoosterGetSystemStateData(final byte[] payload) {
		super(Z21Command.BOOSTER_GET_SYSTEM_STATE_DATA, payload);
	}
	
}
