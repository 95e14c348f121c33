/*
 * Wraps a raw payload as a LOCONET_TUNNEL_SEND_MESSAGE (0xA2) message, framed behind the shared
 * four-byte header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * LocoNetTunnelSendMessage class 
 *
 */
public class LocoNetTunnelSendMessage extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public LocoNetTunnelSendMessage(final byte[] payload) {
		super(Z21Command.LOCONET_TUNNEL_SEND_MESSAGE, payload);
	}
	
}
