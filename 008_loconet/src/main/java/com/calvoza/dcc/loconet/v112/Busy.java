/*
 * Builds a BUSY message carrying only its type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class Busy extends AbstractLocoNetMessage {

	public Busy() {
		super(LocoNetMessageType.BUSY);
	}
}
