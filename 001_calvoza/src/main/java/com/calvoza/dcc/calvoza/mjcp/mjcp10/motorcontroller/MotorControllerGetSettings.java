/*
 * Builds a motor controller message of type GET_SETTINGS. The addresses, callback and optional
 * payload go unchanged to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerGetSettings extends AbstractMjcpMotorControllerMessage {
    public MotorControllerGetSettings(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.GET_SETTINGS, callback);
    }

    /**
     * The payload is handed on without any parsing or length check.
     */
    public MotorControllerGetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.GET_SETTINGS, callback, payload);
    }
}
