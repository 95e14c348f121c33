/*
 * Builds a WRITE_SLOT_DATA message with no payload, only type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class WriteSlotData extends AbstractLocoNetMessage {

	public WriteSlotData() {
		super(LocoNetMessageType.WRITE_SLOT_DATA);
	}
}
