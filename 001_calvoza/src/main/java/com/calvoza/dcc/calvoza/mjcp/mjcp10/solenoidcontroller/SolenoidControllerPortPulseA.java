/*
 * Solenoid-controller message whose type is always PORT_PULSE_A; its constructors pass the
 * addresses, the callback and an optional payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpSolenoidControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.SolenoidControllerMessageType;

public class SolenoidControllerPortPulseA extends AbstractMjcpSolenoidControllerMessage {
    public SolenoidControllerPortPulseA(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.PORT_PULSE_A, callback);
    }

    /**
     * The payload is handed to the base constructor unread.
     */
    public SolenoidControllerPortPulseA(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.PORT_PULSE_A, callback, payload);
    }
}
