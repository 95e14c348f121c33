/*
 * Adds no fields or methods: the constructor passes the bus, device and callback response
 * addresses and the payload through unchanged, and fixes the type to
 * SpotControllerMessageType.PORT_RESET, so the class alone identifies the frame.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpSpotControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.SpotControllerMessageType;

/**
 * Spot controller PORT_RESET message, as the protocol handler decodes it;
 * the base class keeps its payload.
 */
public class SpotDriverPortReset extends AbstractMjcpSpotControllerMessage {

	public SpotDriverPortReset(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, SpotControllerMessageType.PORT_RESET, callbackResponseAddress, payload);
	}

}
