/*
 * Builds a SET_SLOT_DIRECTION_F0_F4 message with no payload, only its type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class SetSlotDirectionAndF0F4 extends AbstractLocoNetMessage {

	public SetSlotDirectionAndF0F4() {
		super(LocoNetMessageType.SET_SLOT_DIRECTION_F0_F4);
	}
}
