/*
 * Wraps a raw payload as a ZLINK_GET_HARDWARE_INFO (0xE8) message behind the shared four-byte
 * header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * ZlinkGetHardwareInfo class 
 *
 */
public class ZlinkGetHardwareInfo extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public ZlinkGetHardwareInfo(final byte[] payload) {
		super(Z21Command.ZLINK_GET_HARDWARE_INFO, payload);
	}
	
}
