package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

/**
 * Motor controller message with the type fixed to CHANNEL_GET_SETTINGS. A channel's request carries
 * its one-byte channel address, as the channel command classes do.
 */
public class MotorControllerChannelGetSettings extends AbstractMjcpMotorControllerMessage {
    public MotorControllerChannelGetSettings(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_GET_SETTINGS, callback);
    }

    public MotorControllerChannelGetSettings(int channelAddress) {
        super(0, 0, MotorControllerMessageType.CHANNEL_GET_SETTINGS);
        byte[] payload = new byte[1];
        payload[0] = (byte) channelAddress;
        setPayload(payload);
    }

    /**
     * The payload goes up unchanged, with no length or content check.
     */
    public MotorControllerChannelGetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_GET_SETTINGS, callback, payload);
    }
}
