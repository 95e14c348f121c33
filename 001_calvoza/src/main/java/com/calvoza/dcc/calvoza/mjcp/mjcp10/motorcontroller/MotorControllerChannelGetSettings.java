package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

/**
 * Motor controller message with the type fixed to CHANNEL_GET_SETTINGS. Unlike the channel command
 * classes, the caller supplies bus and device address.
 */
public class MotorControllerChannelGetSettings extends AbstractMjcpMotorControllerMessage {
    public MotorControllerChannelGetSettings(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_GET_SETTINGS, callback);
    }

    /**
     * The payload goes up unchanged, with no length or content check.
     */
    public MotorControllerChannelGetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_GET_SETTINGS, callback, payload);
    }
}
