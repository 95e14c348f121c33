/*
 * Wraps a raw payload as a LOCONET_TUNNEL_TX_NOTIFICATION (0xA1) message, framed behind the shared
 * four-byte header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * LocoNetTunnelTxNotification class 
 *
 */
public class LocoNetTunnelTxNotification extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public LocoNetTunnelTxNotification(final byte[] payload) {
		super(Z21Command.LOCONET_TUNNEL_TX_NOTIFICATION, payload);
	}
	
}
