/*
 * Decodes an interface status from the first payload byte.
 */
package com.calvoza.dcc.xpressnet.v30.computerinterface;

import com.calvoza.dcc.xpressnet.AbstractXpressNetNotification;
import com.calvoza.dcc.xpressnet.MessageClass;

public class ComputerInterfaceStatusNotification extends
		AbstractXpressNetNotification {

	private ComputerInterfaceStatus status;

	public ComputerInterfaceStatusNotification(byte[] buffer) {
		super(MessageClass.OPERATION, buffer);

		// The byte widens to int with its sign, so a byte of 0x80 or above becomes negative and
		// maps to UNKNOWN.
		status = ComputerInterfaceStatus.fromKey(getPayload()[0]);
	}

	public ComputerInterfaceStatus getComputerInterfaceStatus() {
		return status;
	}

}
