package com.calvoza.dcc.z21.protocol;

/**
 * GetUnlockCode class 
 *
 */
public class GetUnlockCode extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public GetUnlockCode(final byte[] payload) {
		// Frames the given bytes behind a header with the GET_UNLOCK_CODE key.
		super(Z21Command.GET_UNLOCK_CODE, payload);
	}
	
}
