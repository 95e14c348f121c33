/*
 * Builds a MOVE_SLOTS message with no payload, only type and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class MoveSlots extends AbstractLocoNetMessage {

	public MoveSlots() {
		super(LocoNetMessageType.MOVE_SLOTS);
	}
}
