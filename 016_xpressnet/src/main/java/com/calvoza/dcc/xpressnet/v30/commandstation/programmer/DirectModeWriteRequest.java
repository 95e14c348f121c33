/*
 * Builds a three-byte direct-mode write request: the command key, the CV's low eight bits, then
 * the value byte unchanged. Masking with 0xff means CV 256 is sent as 0, and CV 257 is sent as 1.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;
import com.calvoza.dcc.xpressnet.v30.commandstation.CommandStationRequestType;

@Deprecated
public class DirectModeWriteRequest extends AbstractXpressNetRequest {
	public DirectModeWriteRequest(int cv, byte val)
	{
		super(MessageClass.PROGRAMMATION, XpressNetRequestType.COMMAND_STATION);

		byte[] buffer = new byte[3];

		buffer[0] = CommandStationRequestType.DIRECT_MODE_WRITE.getKey();
		buffer[1] = (byte) (cv & 0xff);
		buffer[2] = val;

		loadXpressNetBuffer(buffer);
	}
}
