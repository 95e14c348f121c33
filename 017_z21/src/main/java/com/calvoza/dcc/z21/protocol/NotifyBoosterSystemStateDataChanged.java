/*
 * Wraps a raw payload as a NOTIFY_BOOSTER_SYSTEM_STATE_DATA_CHANGED (0xBA) message; the bytes stay
 * undecoded behind the shared four-byte header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * NotifyBoosterSystemStateDataChanged class 
 *
 */
public class NotifyBoosterSystemStateDataChanged extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public NotifyBoosterSystemStateDataChanged(final byte[] payload) {
		super(Z21Command.NOTIFY_BOOSTER_SYSTEM_STATE_DATA_CHANGED, payload);
	}
	
}
