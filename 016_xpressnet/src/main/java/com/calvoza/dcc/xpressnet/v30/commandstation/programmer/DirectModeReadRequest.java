/*
 * Builds a two-byte direct-mode read request for a CV. The cast keeps only the CV's low eight
 * bits, so CV 256 goes out as 0; the direct-mode result response maps 0 back to 256.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;
import com.calvoza.dcc.xpressnet.v30.commandstation.CommandStationRequestType;

@Deprecated
public class DirectModeReadRequest extends AbstractXpressNetRequest {
	public DirectModeReadRequest(int cv)
	{
		super(MessageClass.PROGRAMMATION, XpressNetRequestType.COMMAND_STATION);

		byte[] buffer = new byte[2];

		buffer[0] = CommandStationRequestType.DIRECT_MODE_READ.getKey();
		buffer[1] = (byte) cv;

		loadXpressNetBuffer(buffer);
	}
}
