/*
 * Holds no state of its own: instances differ from other turntable controller frames only in the
 * TurntableControllerMessageType.PORT_STATE_NOTIFICATION the constructor fixes, while the
 * addresses and payload go to the base class as given.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTurntableControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.TurntableControllerMessageType;

/**
 * Turntable controller PORT_STATE_NOTIFICATION message, as the protocol handler decodes it;
 * the base class keeps its payload.
 */
public class TurntableDriverPortStateNotification extends AbstractMjcpTurntableControllerMessage {

	public TurntableDriverPortStateNotification(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, TurntableControllerMessageType.PORT_STATE_NOTIFICATION, callbackResponseAddress, payload);
	}

}
