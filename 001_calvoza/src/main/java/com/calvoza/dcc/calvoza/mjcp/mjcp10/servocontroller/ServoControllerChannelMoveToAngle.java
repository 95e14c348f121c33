/*
 * Builds the request that moves one servo channel to a target angle, packed as a 3-byte payload.
 * The channel address goes in byte 0 and the angle as a word in bytes 1 and 2.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerChannelMoveToAngle extends AbstractMjcpServoControllerMessage {
	
	public ServoControllerChannelMoveToAngle(int channelAddress, int expectedAngle) {
		super(0, 0, ServoControllerMessageType.CHANNEL_MOVE_TO_ANGLE);
		byte[] payload = new byte[3];	
		payload[0] = (byte)channelAddress; 
		// Offset 1 leaves byte 0 for the channel, and the array was sized 3 to hold exactly this
		// word after it.
		CommonByteUtils.loadWord(payload, 1, expectedAngle);
		this.setPayload(payload);
	}

	public ServoControllerChannelMoveToAngle(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.CHANNEL_MOVE_TO_ANGLE, callbackResponseAddress, payload);
	}
}
