/*
 * Builds an IDLE message carrying only its type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class Idle extends AbstractLocoNetMessage {

	public Idle() {
		super(LocoNetMessageType.IDLE);
	}
}
