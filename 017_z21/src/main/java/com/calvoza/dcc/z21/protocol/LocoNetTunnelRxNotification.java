/*
 * Wraps a raw payload as a LOCONET_TUNNEL_RX_NOTIFICATION (0xA0) message, framed behind the shared
 * four-byte header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * LocoNetTunnelRxNotification class 
 *
 */
public class LocoNetTunnelRxNotification extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public LocoNetTunnelRxNotification(final byte[] payload) {
		super(Z21Command.LOCONET_TUNNEL_RX_NOTIFICATION, payload);
	}
	
}
