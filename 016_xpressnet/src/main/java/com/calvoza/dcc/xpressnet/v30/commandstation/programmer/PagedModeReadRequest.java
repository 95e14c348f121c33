/*
 * Builds a two-byte paged-mode read request for a CV. Subtracting 256 before the byte cast leaves
 * the low eight bits unchanged: CV 5 gives -251, which casts to 5, and CV 256 gives 0.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation.programmer;

import com.calvoza.dcc.xpressnet.AbstractXpressNetRequest;
import com.calvoza.dcc.xpressnet.MessageClass;
import com.calvoza.dcc.xpressnet.XpressNetRequestType;
import com.calvoza.dcc.xpressnet.v30.commandstation.CommandStationRequestType;

public class PagedModeReadRequest extends AbstractXpressNetRequest {
	public PagedModeReadRequest(int cv)
	{
		super(MessageClass.PROGRAMMATION, XpressNetRequestType.COMMAND_STATION);

		byte[] buffer = new byte[2];

		buffer[0] = CommandStationRequestType.PAGED_MODE_READ.getKey();
		buffer[1] = (byte) (cv - 256);

		loadXpressNetBuffer(buffer);
	}
}
