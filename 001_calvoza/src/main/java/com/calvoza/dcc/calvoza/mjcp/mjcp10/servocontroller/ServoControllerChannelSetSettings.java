/*
 * Serialises a complete channel configuration into the 24-byte payload of a set-settings request.
 * It uses the same byte layout that ServoControllerChannelSetSettingsResponse reads back. Enums
 * are written through their getKey values, and the 4-argument constructor wraps a received payload
 * without decoding it.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.ServoControllerChannelType;
import com.calvoza.dcc.core.ServoMotionType;
import com.calvoza.dcc.core.ServoPowerState;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerChannelSetSettings extends AbstractMjcpServoControllerMessage {
	
	public ServoControllerChannelSetSettings(int channelAddress, ServoControllerChannelType servoChannelType, 
			int angleRange, int minPulse, int maxPulse, 
			ServoPowerState servoPowerState, int expectedAngle,
			int minAngle, int maxAngle, ServoMotionType forwardMotion, int forwardSpeed,
			ServoMotionType backwardMotion, int backwardSpeed) {
		super(0, 0, ServoControllerMessageType.CHANNEL_SET_SETTINGS);
		// Layout: channel 0, channel type 1–4, angle range 5–6, min pulse 7–8, max pulse 9–10,
		// power state 11, expected angle 12–13, min angle 14–15, max angle 16–17, forward type 18,
		// forward speed 19–20, backward type 21, backward speed 22–23.
		byte[] payload = new byte[24];	
        payload[0] = (byte)channelAddress;
        // If the channel type, power state or either motion type is null, its getKey call throws
        // NullPointerException before setPayload runs.
        CommonByteUtils.loadInt(payload, 1, servoChannelType.getKey());
        CommonByteUtils.loadWord(payload, 5, angleRange);
        CommonByteUtils.loadWord(payload, 7, minPulse);
        CommonByteUtils.loadWord(payload, 9, maxPulse);
        payload[11] = (byte)servoPowerState.getKey();
        CommonByteUtils.loadWord(payload, 12, expectedAngle);
        CommonByteUtils.loadWord(payload, 14, minAngle);
        CommonByteUtils.loadWord(payload, 16, maxAngle);
        payload[18] = (byte)forwardMotion.getKey();
        CommonByteUtils.loadWord(payload, 19, forwardSpeed);
        payload[21] = (byte)backwardMotion.getKey();
        CommonByteUtils.loadWord(payload, 22, backwardSpeed);
		this.setPayload(payload);
	}

	public ServoControllerChannelSetSettings(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.CHANNEL_SET_SETTINGS, callbackResponseAddress, payload);
	}

}
