/*
 * Builds a SWITCH_STATE message with no payload, only type and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class SwitchState extends AbstractLocoNetMessage {

	public SwitchState() {
		super(LocoNetMessageType.SWITCH_STATE);
	}
}
