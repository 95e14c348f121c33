/*
 * Motor controller message of type SET_SETTINGS_RESPONSE. The constructors pass the addresses,
 * callback and optional payload directly to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerSetSettingsResponse extends AbstractMjcpMotorControllerMessage {
    public MotorControllerSetSettingsResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.SET_SETTINGS_RESPONSE, callback);
    }

    /**
     * This class reads no status or other fields from the payload bytes.
     */
    public MotorControllerSetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.SET_SETTINGS_RESPONSE, callback, payload);
    }
}
