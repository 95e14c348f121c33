/*
 * Solenoid-controller message whose type is always SET_SETTINGS; its constructors pass the
 * addresses, the callback and an optional payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpSolenoidControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.SolenoidControllerMessageType;

public class SolenoidControllerSetSettings extends AbstractMjcpSolenoidControllerMessage {
    public SolenoidControllerSetSettings(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.SET_SETTINGS, callback);
    }

    /**
     * The payload is forwarded to the base constructor without being read here.
     */
    public SolenoidControllerSetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.SET_SETTINGS, callback, payload);
    }
}
