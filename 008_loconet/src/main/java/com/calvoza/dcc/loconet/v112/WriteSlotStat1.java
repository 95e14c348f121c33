/*
 * Builds a WRITE_SLOT_STAT1 message with no payload, only type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class WriteSlotStat1 extends AbstractLocoNetMessage {

	public WriteSlotStat1() {
		super(LocoNetMessageType.WRITE_SLOT_STAT1);
	}
}
