/*
 * Solenoid-controller message whose type is always GET_SETTINGS; its constructors forward the
 * addresses, the callback and an optional payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpSolenoidControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.SolenoidControllerMessageType;

public class SolenoidControllerGetSettings extends AbstractMjcpSolenoidControllerMessage {
    public SolenoidControllerGetSettings(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.GET_SETTINGS, callback);
    }

    /**
     * The payload is passed on to the base constructor and not read in this class.
     */
    public SolenoidControllerGetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.GET_SETTINGS, callback, payload);
    }
}
