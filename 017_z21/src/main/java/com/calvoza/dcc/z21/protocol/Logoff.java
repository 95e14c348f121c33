package com.calvoza.dcc.z21.protocol;

/**
 * Logoff class 
 *
 */
public class Logoff extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public Logoff(final byte[] payload) {
		// Frames the given bytes behind a header with the LOGOFF key.
		super(Z21Command.LOGOFF, payload);
	}
	
}
