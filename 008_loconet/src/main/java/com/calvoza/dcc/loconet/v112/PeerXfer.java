/*
 * Builds a PEER_XFER message with no payload, only type and checksum.
 */
package com.calvoza.dcc.loconet.v112;

import com.calvoza.dcc.loconet.AbstractLocoNetMessage;
import com.calvoza.dcc.loconet.LocoNetMessageType;

public class PeerXfer extends AbstractLocoNetMessage {

	public PeerXfer() {
		super(LocoNetMessageType.PEER_XFER);
	}
}
