/*
 * Builds a SET_SLOT_SPEED message with no payload, only type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class SetSlotSpeed extends AbstractLocoNetMessage {

	public SetSlotSpeed() {
		super(LocoNetMessageType.SET_SLOT_SPEED);
	}
}
