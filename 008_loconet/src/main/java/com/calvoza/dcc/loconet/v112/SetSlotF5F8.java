/*
 * Builds a SET_SLOT_F5_F8 message with no payload, only type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class SetSlotF5F8 extends AbstractLocoNetMessage {

	public SetSlotF5F8() {
		super(LocoNetMessageType.SET_SLOT_F5_F8);
	}
}
