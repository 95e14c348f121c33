/*
 * Builds a CONSIST_FUNCTION message with no payload, only type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class ConsistFunction extends AbstractLocoNetMessage {

	public ConsistFunction() {
		super(LocoNetMessageType.CONSIST_FUNCTION);
	}
}
