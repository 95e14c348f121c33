/*
 * Motor controller message fixed to type CHANNEL_SET_SETTINGS_RESPONSE. The constructors pass the
 * addresses, callback and optional payload to the base class unchanged.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerChannelSetSettingsResponse extends AbstractMjcpMotorControllerMessage {
    public MotorControllerChannelSetSettingsResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_SET_SETTINGS_RESPONSE, callback);
    }

    /**
     * The payload bytes are kept as they are and are not interpreted in this class.
     */
    public MotorControllerChannelSetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_SET_SETTINGS_RESPONSE, callback, payload);
    }
}
