/*
 * Motor controller message fixed to GET_SETTINGS_RESPONSE. The constructors forward the addresses,
 * the callback and, optionally, a payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerGetSettingsResponse extends AbstractMjcpMotorControllerMessage {
    public MotorControllerGetSettingsResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.GET_SETTINGS_RESPONSE, callback);
    }

    /**
     * The response bytes stay raw in this class, since no fields are extracted from them.
     */
    public MotorControllerGetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.GET_SETTINGS_RESPONSE, callback, payload);
    }
}
