/*
 * Builds a LINK_SLOTS message with no payload, only type and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class LinkSlots extends AbstractLocoNetMessage {

	public LinkSlots() {
		super(LocoNetMessageType.LINK_SLOTS);
	}
}
