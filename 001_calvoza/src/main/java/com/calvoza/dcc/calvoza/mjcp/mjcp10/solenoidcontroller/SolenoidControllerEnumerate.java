/*
 * Solenoid-controller message whose type is always ENUMERATE_PORTS, built from the bus address,
 * the device address, the callback and an optional payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpSolenoidControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.SolenoidControllerMessageType;

public class SolenoidControllerEnumerate extends AbstractMjcpSolenoidControllerMessage {
    public SolenoidControllerEnumerate(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.ENUMERATE_PORTS, callback);
    }

    /**
     * The payload is forwarded to the base constructor without being read in this class.
     */
    public SolenoidControllerEnumerate(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.ENUMERATE_PORTS, callback, payload);
    }
}
