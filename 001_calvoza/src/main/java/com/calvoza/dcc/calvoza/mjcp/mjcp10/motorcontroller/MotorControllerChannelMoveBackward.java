/*
 * Builds a CHANNEL_MOVE_BACKWARD motor controller message. One path packs a channel number into a
 * one-byte payload; the other forwards existing addresses, callback and payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerChannelMoveBackward extends AbstractMjcpMotorControllerMessage {
    public MotorControllerChannelMoveBackward(int channelAddress) {
        super(0, 0, MotorControllerMessageType.CHANNEL_MOVE_BACKWARD);

        // The payload is exactly one byte. The (byte) cast wraps values over 255, so 300 becomes
        // 44.
        byte[] payload = new byte[1];
        payload[0] = (byte) channelAddress;
        setPayload(payload);
    }

    public MotorControllerChannelMoveBackward(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_MOVE_BACKWARD, callback, payload);
    }
}
