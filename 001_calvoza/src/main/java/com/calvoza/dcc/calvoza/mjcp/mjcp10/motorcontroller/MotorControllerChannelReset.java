/*
 * Builds a CHANNEL_RESET motor controller message. One constructor packs a channel number into a
 * single payload byte; the other takes a ready payload with addresses and callback.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerChannelReset extends AbstractMjcpMotorControllerMessage {
    public MotorControllerChannelReset(int channelAddress) {
        super(0, 0, MotorControllerMessageType.CHANNEL_RESET);

        byte[] payload = new byte[1];
        // Channel values above 255 wrap in the cast; for example, 260 is stored as 4.
        payload[0] = (byte) channelAddress;
        setPayload(payload);
    }

    public MotorControllerChannelReset(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_RESET, callback, payload);
    }
}
