/*
 * Wraps a raw payload as a XPRESSNET_TUNNEL (0x40) message behind the shared header.
 */
package com.calvoza.dcc.z21.protocol;

/**
 * XpressNetTunnel class 
 *
 */
public class XpressNetTunnel extends AbstractZ21Message {
	
	/**
	 * Constructor 
	 * @param payload
	 */
	public XpressNetTunnel(final byte[] payload) {
		super(Z21Command.XPRESSNET_TUNNEL, payload);
	}
	
}
