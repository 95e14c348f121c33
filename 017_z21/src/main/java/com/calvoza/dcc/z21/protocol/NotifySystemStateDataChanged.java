/*
 * Wraps a raw payload as a NOTIFY_SYSTEM_STATE_DATA_CHANGED (0x84) message, framed behind the
 * shared four-byte header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * NotifySystemStateDataChanged class 
 *
 */
public class NotifySystemStateDataChanged extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public NotifySystemStateDataChanged(final byte[] payload) {
		super(Z21Command.NOTIFY_SYSTEM_STATE_DATA_CHANGED, payload);
	}
	
}
