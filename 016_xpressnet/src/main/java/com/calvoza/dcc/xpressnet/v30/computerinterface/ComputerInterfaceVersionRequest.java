/*
 * Creates a version request carrying only the message class and request type given to the base
 * constructor. It loads no payload buffer of its own.
 */
package com.calvoza.dcc.xpressnet.v30.computerinterface;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;

public class ComputerInterfaceVersionRequest extends AbstractXpressNetRequest {

	public ComputerInterfaceVersionRequest()
	{
		super(MessageClass.OPERATION, XpressNetRequestType.COMPUTER_INTERFACE);
	}
}
