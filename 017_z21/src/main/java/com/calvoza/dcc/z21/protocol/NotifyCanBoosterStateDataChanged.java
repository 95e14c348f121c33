/*
 * Wraps a raw payload as a NOTIFY_CAN_BOOSTER_STATE_DATA_CHANGED (0xCA) message; the bytes stay
 * undecoded behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * NotifyCanBoosterStateDataChanged class 
 *
 */
public class NotifyCanBoosterStateDataChanged extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public NotifyCanBoosterStateDataChanged(final byte[] payload) {
		super(Z21Command.NOTIFY_CAN_BOOSTER_STATE_DATA_CHANGED, payload);
	}
	
}
