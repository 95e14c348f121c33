/*
 * Reads the computer interface address from byte 2 of a received buffer. Masking keeps the low
 * five bits, so the result is always 0 to 31.
 */
package com.calvoza.dcc.xpressnet.v30.computerinterface;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

public class ComputerInterfaceAddressResponse extends AbstractXpressNetResponse {

	private byte address;

	public ComputerInterfaceAddressResponse(byte[] buffer) {
		super(MessageClass.OPERATION, buffer);

		address = (byte) (0x1f & buffer[2]);
	}

	public byte getAddress() {
		return address;
	}

}
