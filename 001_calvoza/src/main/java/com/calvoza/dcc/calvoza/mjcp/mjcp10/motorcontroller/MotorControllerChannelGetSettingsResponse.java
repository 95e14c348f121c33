/*
 * Motor controller message whose type is always CHANNEL_GET_SETTINGS_RESPONSE. Bus address, device
 * address, callback and an optional payload are forwarded to the base constructor.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerChannelGetSettingsResponse extends AbstractMjcpMotorControllerMessage{
    public MotorControllerChannelGetSettingsResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_GET_SETTINGS_RESPONSE, callback);
    }

    /**
     * The payload is not parsed into fields here. Any decoding of its bytes happens outside this
     * class.
     */
    public MotorControllerChannelGetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_GET_SETTINGS_RESPONSE, callback, payload);
    }
}
