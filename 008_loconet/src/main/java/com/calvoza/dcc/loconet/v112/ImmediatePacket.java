/*
 * Builds an IMMEDIATE_PACKET message with no payload, only type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class ImmediatePacket extends AbstractLocoNetMessage {

	public ImmediatePacket() {
		super(LocoNetMessageType.IMMEDIATE_PACKET);
	}
}
