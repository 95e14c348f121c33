/*
 * Motor controller message whose type is fixed to SET_SETTINGS. The addresses, callback and an
 * optional payload are forwarded to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerSetSettings extends AbstractMjcpMotorControllerMessage {
    public MotorControllerSetSettings(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.SET_SETTINGS, callback);
    }

    /**
     * The payload array is passed on as is, with nothing built or checked here.
     */
    public MotorControllerSetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.SET_SETTINGS, callback, payload);
    }
}
