/*
 * Builds the request to reset one servo channel, named by a one-byte channel address. The
 * 4-argument constructor instead wraps a received payload without reading it.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerChannelReset extends AbstractMjcpServoControllerMessage {

	public ServoControllerChannelReset(int channelAddress) {
		super(0, 0, ServoControllerMessageType.CHANNEL_RESET);
		byte[] payload = new byte[1];
		// Only the low 8 bits of the address survive the cast.
		payload[0] = (byte)channelAddress;
		this.setPayload(payload);
	}

	public ServoControllerChannelReset(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.CHANNEL_RESET, callbackResponseAddress, payload);
	}

}
