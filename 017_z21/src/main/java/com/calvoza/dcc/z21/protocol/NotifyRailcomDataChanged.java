/*
 * Wraps a raw payload as a NOTIFY_RAILCOM_DATA_CHANGED (0x88) message, framed behind the shared
 * four-byte header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * NotifyRailcomDataChanged class 
 *
 */
public class NotifyRailcomDataChanged extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public NotifyRailcomDataChanged(final byte[] payload) {
		super(Z21Command.NOTIFY_RAILCOM_DATA_CHANGED, payload);
	}
	
}
