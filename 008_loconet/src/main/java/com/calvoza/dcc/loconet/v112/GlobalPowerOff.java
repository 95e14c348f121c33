/*
 * Builds a GLOBAL_POWER_OFF message with no payload, only type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class GlobalPowerOff extends AbstractLocoNetMessage {

	public GlobalPowerOff() {
		super(LocoNetMessageType.GLOBAL_POWER_OFF);
	}
}
