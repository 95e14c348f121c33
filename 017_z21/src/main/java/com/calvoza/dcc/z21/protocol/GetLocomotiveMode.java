/*
 * Wraps a raw payload as a GET_LOCOMOTIVE_MODE (0x60) message behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * GetLocomotiveMode class 
 *
 */
public class GetLocomotiveMode extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public GetLocomotiveMode(final byte[] payload) {
		super(Z21Command.GET_LOCOMOTIVE_MODE, payload);
	}
	
}
