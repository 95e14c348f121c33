/*
 * Builds an INPUT_REPORT message with no payload, only type and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class InputReport extends AbstractLocoNetMessage {

	public InputReport() {
		super(LocoNetMessageType.INPUT_REPORT);
	}
}
