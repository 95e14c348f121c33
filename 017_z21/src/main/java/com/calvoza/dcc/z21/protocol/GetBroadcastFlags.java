/*
 * Wraps a raw payload as a GET_BROADCAST_FLAGS (0x51) message behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * GetBroadcastFlags class 
 *
 */
public class GetBroadcastFlags extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public GetBroadcastFlags(final byte[] payload) {
		super(Z21Command.GET_BROADCAST_FLAGS, payload);
	}
	
}
