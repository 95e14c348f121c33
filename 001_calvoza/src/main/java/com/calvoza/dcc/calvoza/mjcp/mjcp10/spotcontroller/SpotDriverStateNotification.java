/*
 * Adds no fields or methods: the constructor passes the bus, device and callback response
 * addresses and the payload through unchanged, and fixes the type to
 * SpotControllerMessageType.STATE_NOTIFICATION, so the class alone identifies this notification.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.spotcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpSpotControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.SpotControllerMessageType;

/**
 * Spot controller STATE_NOTIFICATION message, as the protocol handler decodes it;
 * the base class keeps its payload.
 */
public class SpotDriverStateNotification extends AbstractMjcpSpotControllerMessage {

	public SpotDriverStateNotification(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, SpotControllerMessageType.STATE_NOTIFICATION, callbackResponseAddress, payload);
	}

}
