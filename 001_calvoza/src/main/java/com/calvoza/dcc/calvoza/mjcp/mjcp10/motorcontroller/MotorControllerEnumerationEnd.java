/*
 * Motor controller message of type ENUMERATION_END. Its constructors pass the addresses, the
 * callback and an optional payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerEnumerationEnd extends AbstractMjcpMotorControllerMessage {
    public MotorControllerEnumerationEnd(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.ENUMERATION_END, callback);
    }

    /**
     * No bytes are decoded or validated here; the payload is forwarded unchanged.
     */
    public MotorControllerEnumerationEnd(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.ENUMERATION_END, callback, payload);
    }
}
