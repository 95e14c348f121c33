/*
 * Builds a CHANNEL_MOVE_FORWARD motor controller message. It is built either from a channel number
 * or from a full set of addresses, callback and payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerChannelMoveForward extends AbstractMjcpMotorControllerMessage {
    public MotorControllerChannelMoveForward(int channelAddress) {
        // Zero bus and device addresses are given, and no callback is set through this
        // constructor.
        super(0, 0, MotorControllerMessageType.CHANNEL_MOVE_FORWARD);

        byte[] payload = new byte[1];
        // The (byte) cast keeps the low 8 bits only, so channel 256 is encoded as 0.
        payload[0] = (byte) channelAddress;
        setPayload(payload);
    }

    public MotorControllerChannelMoveForward(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_MOVE_FORWARD, callback, payload);
    }
}
