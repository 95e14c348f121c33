/*
 * Builds a SWITCH_REPORT message with no payload, only type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class SwitchReport extends AbstractLocoNetMessage {

	public SwitchReport() {
		super(LocoNetMessageType.SWITCH_REPORT);
	}
}
