/*
 * Solenoid-controller message whose type is always PORT_PULSE_B; apart from that fixed type, it
 * only forwards its arguments to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpSolenoidControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.SolenoidControllerMessageType;

public class SolenoidControllerPortPulseB extends AbstractMjcpSolenoidControllerMessage {
    public SolenoidControllerPortPulseB(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.PORT_PULSE_B, callback);
    }

    /**
     * Forwards the payload to the base constructor without reading it here.
     */
    public SolenoidControllerPortPulseB(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.PORT_PULSE_B, callback, payload);
    }
}
