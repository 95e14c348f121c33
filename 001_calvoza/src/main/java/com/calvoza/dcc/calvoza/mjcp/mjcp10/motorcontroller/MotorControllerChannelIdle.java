/*
 * Motor controller CHANNEL_IDLE message whose payload is only the target channel address. A second
 * constructor accepts a full address, callback and payload set instead.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerChannelIdle extends AbstractMjcpMotorControllerMessage {
    public MotorControllerChannelIdle(int channelAddress) {
        // This path passes bus and device address 0 and uses the base constructor with no callback
        // argument.
        super(0, 0, MotorControllerMessageType.CHANNEL_IDLE);

        byte[] payload = new byte[1];
        // The cast keeps only the low 8 bits, so channel 257 is sent as 1.
        payload[0] = (byte) channelAddress;
        setPayload(payload);
    }

    public MotorControllerChannelIdle(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_IDLE, callback, payload);
    }
}
