/*
 * Solenoid-controller message whose type is always STATE_NOTIFICATION; both constructors forward
 * the addresses and the callback, and one of them also forwards a payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpSolenoidControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.SolenoidControllerMessageType;

public class SolenoidControllerStateNotification extends AbstractMjcpSolenoidControllerMessage {
    public SolenoidControllerStateNotification(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.STATE_NOTIFICATION, callback);
    }

    /**
     * The payload goes to the base constructor; this class reads none of its bytes.
     */
    public SolenoidControllerStateNotification(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.STATE_NOTIFICATION, callback, payload);
    }
}
