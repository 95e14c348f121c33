/*
 * Servo-controller message whose type is always SET_SETTINGS_RESPONSE, so a caller supplies only
 * the bus address, the device address, the callback and, optionally, a payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerSetSettingsResponse extends AbstractMjcpServoControllerMessage {
    public ServoControllerSetSettingsResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, ServoControllerMessageType.SET_SETTINGS_RESPONSE, callback);
    }

    /**
     * Passes the payload to the base constructor and reads none of its bytes here.
     */
    public ServoControllerSetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, ServoControllerMessageType.SET_SETTINGS_RESPONSE, callback, payload);
    }
}
