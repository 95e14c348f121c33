/*
 * Builds a SLOT_DATA message with no payload, only type and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class SlotData extends AbstractLocoNetMessage {

	public SlotData() {
		super(LocoNetMessageType.SLOT_DATA);
	}
}
