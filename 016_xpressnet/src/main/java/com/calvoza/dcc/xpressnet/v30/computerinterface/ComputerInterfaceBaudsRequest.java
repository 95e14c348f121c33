/*
 * Builds two-byte baud-rate messages: the BAUDS key, then a link-speed key. The no-argument form
 * sends BAUDRATE_UNKNOWN's key, and the other form sends the given speed's key.
 */
package com.calvoza.dcc.xpressnet.v30.computerinterface;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetLinkSpeed;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

public class ComputerInterfaceBaudsRequest extends AbstractXpressNetRequest {

	public ComputerInterfaceBaudsRequest()
	{
		super(MessageClass.OPERATION, XpressNetRequestType.COMPUTER_INTERFACE);

		byte[] buffer = new byte[2];

		buffer[0] = ComputerInterfaceMessageType.BAUDS.getKey();
		buffer[1] = XpressNetLinkSpeed.BAUDRATE_UNKNOWN.getKey();

		loadXpressNetBuffer(buffer);
	}

	public ComputerInterfaceBaudsRequest(XpressNetLinkSpeed speed)
	{
		super(MessageClass.OPERATION, XpressNetRequestType.COMPUTER_INTERFACE);

		byte[] buffer = new byte[2];

		buffer[0] = ComputerInterfaceMessageType.BAUDS.getKey();
		// A null speed throws NullPointerException here, before any buffer is loaded.
		buffer[1] = speed.getKey();

		loadXpressNetBuffer(buffer);
	}
}
