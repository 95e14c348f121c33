/*
 * Holds no state of its own: instances differ from other turntable controller frames only in the
 * TurntableControllerMessageType.ENUMERATE_PORTS the constructor fixes, while the addresses and
 * payload go to the base class as given.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTurntableControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.TurntableControllerMessageType;

/**
 * Turntable controller ENUMERATE_PORTS message, as the protocol handler decodes it;
 * the base class keeps its payload.
 */
public class TurntableDriverEnumeratePorts extends AbstractMjcpTurntableControllerMessage {

	public TurntableDriverEnumeratePorts(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, TurntableControllerMessageType.ENUMERATE_PORTS, callbackResponseAddress, payload);
	}

}
