/*
 * Wraps a raw payload as a CAN_SET_DEVICE_DESCRIPTION (0xC9) message behind the shared four-byte
 * header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * CanSetDeviceDescription class 
 *
 */
public class CanSetDeviceDescription extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public CanSetDeviceDescription(final byte[] payload) {
		super(Z21Command.CAN_SET_DEVICE_DESCRIPTION, payload);
	}
	
}
