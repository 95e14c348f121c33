/*
 * Builds a LONG_ACK message with no payload, only type and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class LongAck extends AbstractLocoNetMessage {

	public LongAck() {
		super(LocoNetMessageType.LONG_ACK);
	}
}
