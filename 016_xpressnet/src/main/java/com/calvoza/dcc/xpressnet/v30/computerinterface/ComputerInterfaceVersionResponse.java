/*
 * Splits bytes 1 and 2 of a received buffer into hardware and software version nibbles. For
 * example, byte 0x35 gives high 3 and low 5.
 */
package com.calvoza.dcc.xpressnet.v30.computerinterface;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;

public class ComputerInterfaceVersionResponse extends AbstractXpressNetResponse {

	private int hardwareVersionHigh;
	private int hardwareVersionLow;
	private int softwareVersionHigh;
	private int softwareVersionLow;

	public ComputerInterfaceVersionResponse(byte[] buffer) {
		super(MessageClass.OPERATION, buffer);

		// Unlike the other responses here, reading starts at index 1 rather than 2, so the buffer
		// needs at least three bytes.
		hardwareVersionHigh = buffer[1] >> 4;
		hardwareVersionLow = buffer[1] & 0xf;
		softwareVersionHigh = buffer[2] >> 4;
		softwareVersionLow = buffer[2] & 0xf;
	}

	public int getHardwareVersionHigh() {
		return hardwareVersionHigh;
	}

	public int getHardwareVersionLow() {
		return hardwareVersionLow;
	}

	public int getSoftwareVersionHigh() {
		return softwareVersionHigh;
	}

	public int getSoftwareVersionLow() {
		return softwareVersionLow;
	}

}
