/*
 * Wraps a raw payload as a LOCONET_DISPATCH_ADDRESS (0xA3) message behind the shared four-byte
 * header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * LocoNetDispatchAddress class 
 *
 */
public class LocoNetDispatchAddress extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public LocoNetDispatchAddress(final byte[] payload) {
		super(Z21Command.LOCONET_DISPATCH_ADDRESS, payload);
	}
	
}
