/*
 * Builds a one-byte request holding only the GET_CV_VALUE command key. It takes no CV or register
 * of its own, and is sent on the command-station programming channel like the read requests beside
 * it.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;
import com.calvoza.dcc.xpressnet.v30.commandstation.CommandStationRequestType;

public class GetCVValueRequest extends AbstractXpressNetRequest {
	public GetCVValueRequest()
	{
		super(MessageClass.PROGRAMMATION, XpressNetRequestType.COMMAND_STATION);

		byte[] buffer = new byte[1];

		buffer[0] = CommandStationRequestType.GET_CV_VALUE.getKey();

		loadXpressNetBuffer(buffer);
	}
}
