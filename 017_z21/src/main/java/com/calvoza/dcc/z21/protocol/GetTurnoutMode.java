/*
 * Wraps a raw payload as a GET_TURNOUT_MODE (0x70) message behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * GetTurnoutMode class 
 *
 */
public class GetTurnoutMode extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public GetTurnoutMode(final byte[] payload) {
		super(Z21Command.GET_TURNOUT_MODE, payload);
	}
	
}
