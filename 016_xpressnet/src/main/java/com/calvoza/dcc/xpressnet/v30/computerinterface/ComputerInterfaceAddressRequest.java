/*
 * Builds two-byte address messages for the computer interface: the ADDRESS key followed by one
 * address byte. The no-argument form sends 0xff, while the other form sends a masked address.
 */
package com.calvoza.dcc.xpressnet.v30.computerinterface;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

public class ComputerInterfaceAddressRequest extends AbstractXpressNetRequest {

	public ComputerInterfaceAddressRequest()
	{
		super(MessageClass.OPERATION, XpressNetRequestType.COMPUTER_INTERFACE);

		byte[] buffer = new byte[2];

		buffer[0] = ComputerInterfaceMessageType.ADDRESS.getKey();
		// 0xff cannot come out of the five-bit mask used below, so the two forms never collide.
		buffer[1] = (byte) 0xff;

		loadXpressNetBuffer(buffer);
	}

	public ComputerInterfaceAddressRequest(byte address)
	{
		super(MessageClass.OPERATION, XpressNetRequestType.COMPUTER_INTERFACE);

		byte[] buffer = new byte[2];

		buffer[0] = ComputerInterfaceMessageType.ADDRESS.getKey();
		// Keeps the low five bits, 0 to 31; for example 0x25 is sent as 5.
		buffer[1] = (byte) (address & 0x1f);

		loadXpressNetBuffer(buffer);
	}

}
