/*
 * Wraps a raw payload as a GET_SERIAL_NUMBER (0x10) message behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * GetSerialNumber class 
 *
 */
public class GetSerialNumber extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public GetSerialNumber(final byte[] payload) {
		super(Z21Command.GET_SERIAL_NUMBER, payload);
	}
	
}
