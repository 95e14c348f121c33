/*
 * Wraps a raw payload as a CAN_GET_DEVICE_DESCRIPTION (0xC8) message behind the shared four-byte
 * header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * CanGetDeviceDescription class 
 *
 */
public class CanGetDeviceDescription extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public CanGetDeviceDescription(final byte[] payload) {
		super(Z21Command.CAN_GET_DEVICE_DESCRIPTION, payload);
	}
	
}
