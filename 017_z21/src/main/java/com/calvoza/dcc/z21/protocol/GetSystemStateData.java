/*
 * Wraps a raw payload as a GET_SYSTEM_STATE_DATA (0x85) message behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * GetSystemStateData class 
 *
 */
public class GetSystemStateData extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public GetSystemStateData(final byte[] payload) {
		super(Z21Command.GET_SYSTEM_STATE_DATA, payload);
	}
	
}
