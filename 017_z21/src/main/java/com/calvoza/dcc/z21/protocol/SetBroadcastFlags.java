/*
 * Wraps a raw payload as a SET_BROADCAST_FLAGS (0x50) message behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * SetBroadcastFlags class 
 *
 */
public class SetBroadcastFlags extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public SetBroadcastFlags(final byte[] payload) {
		super(Z21Command.SET_BROADCAST_FLAGS, payload);
	}
	
}
