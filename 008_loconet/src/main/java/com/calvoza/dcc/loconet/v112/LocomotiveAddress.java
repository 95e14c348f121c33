/*
 * Builds a LOCOMOTIVE_ADDRESS message with no payload, only type byte and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class LocomotiveAddress extends AbstractLocoNetMessage {

	public LocomotiveAddress() {
		super(LocoNetMessageType.LOCOMOTIVE_ADDRESS);
	}
}
