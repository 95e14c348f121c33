/*
 * Builds a REQUEST_SWITCH message with no payload, only type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class RequestSwitch extends AbstractLocoNetMessage {

	public RequestSwitch() {
		super(LocoNetMessageType.REQUEST_SWITCH);
	}
}
