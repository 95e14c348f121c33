package com.calvoza.dcc.z21.protocol;

/**
 * CanDetector class 
 *
 */
public class CanDetector extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public CanDetector(final byte[] payload) {
		// Frames the given bytes behind a header with the CAN_DETECTOR key.
		super(Z21Command.CAN_DETECTOR, payload);
	}
	
}
