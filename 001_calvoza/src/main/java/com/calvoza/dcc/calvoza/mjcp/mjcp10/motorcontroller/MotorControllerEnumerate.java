/*
 * Builds a motor controller message of type ENUMERATE. The two constructors differ only in whether
 * a payload is handed to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerEnumerate extends AbstractMjcpMotorControllerMessage {
    public MotorControllerEnumerate(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.ENUMERATE, callback);
    }

    /**
     * The payload passes through as given, with no checks in this class.
     */
    public MotorControllerEnumerate(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.ENUMERATE, callback, payload);
    }
}
