/*
 * Wraps a raw payload as a SET_LOCOMOTIVE_MODE (0x61) message behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * SetLocomotiveMode class 
 *
 */
public class SetLocomotiveMode extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public SetLocomotiveMode(final byte[] payload) {
		super(Z21Command.SET_LOCOMOTIVE_MODE, payload);
	}
	
}
