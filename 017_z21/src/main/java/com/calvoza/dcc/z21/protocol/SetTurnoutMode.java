/*
 * Wraps a raw payload as a SET_TURNOUT_MODE (0x71) message behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * SetTurnoutMode class 
 *
 */
public class SetTurnoutMode extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public SetTurnoutMode(final byte[] payload) {
		super(Z21Command.SET_TURNOUT_MODE, payload);
	}
	
}
