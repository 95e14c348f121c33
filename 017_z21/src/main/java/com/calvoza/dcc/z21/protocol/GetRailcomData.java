/*
 * Wraps a raw payload as a GET_RAILCOM_DATA (0x89) message behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * GetRailcomData class 
 *
 */
public class GetRailcomData extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public GetRailcomData(final byte[] payload) {
		super(Z21Command.GET_RAILCOM_DATA, payload);
	}
	
}
