/*
 * Wraps a raw payload as a CAN_GET_BOOSTER_TRACK_POWER (0xCB) message behind the shared four-byte
 * header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * CanGetBoosterTrackPower class 
 *
 */
public class CanGetBoosterTrackPower extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public CanGetBoosterTrackPower(final byte[] payload) {
		super(Z21Command.CAN_GET_BOOSTER_TRACK_POWER, payload);
	}
	
}
