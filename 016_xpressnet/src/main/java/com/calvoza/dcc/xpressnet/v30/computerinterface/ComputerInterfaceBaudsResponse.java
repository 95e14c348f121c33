/*
 * Reads byte 2 of the received buffer to set the link speed.
 */
package com.calvoza.dcc.xpressnet.v30.computerinterface;

import com.calvoza.dcc.xpressnet.AbstractXpressNetResponse;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetLinkSpeed;

public class ComputerInterfaceBaudsResponse extends AbstractXpressNetResponse {

	private XpressNetLinkSpeed linkSpeed;

	public ComputerInterfaceBaudsResponse(byte[] buffer) {
		super(MessageClass.OPERATION, buffer);

		// A zero byte leaves linkSpeed null, and every other value yields BAUDRATE_UNKNOWN, so
		// getLinkSpeed can return null.
		switch (buffer[2]) {
		case (byte) 0:
			break;
		default:
			linkSpeed = XpressNetLinkSpeed.BAUDRATE_UNKNOWN;
			break;
		}
	}

	public XpressNetLinkSpeed getLinkSpeed() {
		return linkSpeed;
	}

}
