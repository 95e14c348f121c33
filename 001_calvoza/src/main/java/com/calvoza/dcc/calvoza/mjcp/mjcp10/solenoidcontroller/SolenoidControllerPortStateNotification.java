/*
 * Solenoid-controller message whose type is always PORT_STATE_NOTIFICATION; it holds no port
 * fields itself and passes its arguments, including an optional payload, to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpSolenoidControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.SolenoidControllerMessageType;

public class SolenoidControllerPortStateNotification extends AbstractMjcpSolenoidControllerMessage {
    public SolenoidControllerPortStateNotification(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.PORT_STATE_NOTIFICATION, callback);
    }

    /**
     * Forwards the payload to the base constructor; no bytes are decoded in this class.
     */
    public SolenoidControllerPortStateNotification(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.PORT_STATE_NOTIFICATION, callback, payload);
    }
}
