/*
 * Holds no state of its own: instances differ from other turntable controller frames only in the
 * TurntableControllerMessageType.ENUMERATION_END the constructor fixes, while the addresses and
 * payload go to the base class as given.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.turntablecontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTurntableControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.TurntableControllerMessageType;

/**
 * Turntable controller ENUMERATION_END message, as the protocol handler decodes it;
 * the base class keeps its payload.
 */
public class TurntableDriverEnumerationEnd extends AbstractMjcpTurntableControllerMessage {

	public TurntableDriverEnumerationEnd(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, TurntableControllerMessageType.ENUMERATION_END, callbackResponseAddress, payload);
	}

}
