/*
 * Packs one channel's motor settings into an 11-byte CHANNEL_SET_SETTINGS payload. The first
 * constructor writes each field at a fixed offset; the second forwards a ready payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.MotorChannelType;
import com.calvoza.dcc.core.MotorMotionType;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerChannelSetSettings extends AbstractMjcpMotorControllerMessage {
    public MotorControllerChannelSetSettings(int channelAddress, MotorChannelType motorType,
                                             MotorMotionType forwardMotion, int forwardSpeed,
                                             MotorMotionType backwardMotion, int backwardSpeed) {
        super(0, 0, MotorControllerMessageType.CHANNEL_SET_SETTINGS);

        // Layout: byte 0 is the channel, bytes 1-4 the motor type key, byte 5 the forward motion
        // key, bytes 6-7 the forward speed, byte 8 the backward motion key and bytes 9-10 the
        // backward speed.
        byte[] payload = new byte[11];
        payload[0] = (byte) channelAddress;
        // motorType, forwardMotion and backwardMotion must be non-null, because getKey() is called
        // on each of them.
        CommonByteUtils.loadInt(payload, 1, motorType.getKey());
        payload[5] = (byte) forwardMotion.getKey();
        CommonByteUtils.loadWord(payload, 6, forwardSpeed);
        payload[8] = (byte) backwardMotion.getKey();
        CommonByteUtils.loadWord(payload, 9, backwardSpeed);

        setPayload(payload);
    }

    public MotorControllerChannelSetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_SET_SETTINGS, callback, payload);
    }
}
