/*
 * Motor controller message whose type is set to ENUMERATION_PORT. Addresses, callback and an
 * optional payload are forwarded to the base class without extra processing.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerEnumerationChannel extends AbstractMjcpMotorControllerMessage {
    public MotorControllerEnumerationChannel(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.ENUMERATION_PORT, callback);
    }

    /**
     * The payload is forwarded unread, and its size is not checked.
     */
    public MotorControllerEnumerationChannel(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.ENUMERATION_PORT, callback, payload);
    }
}
