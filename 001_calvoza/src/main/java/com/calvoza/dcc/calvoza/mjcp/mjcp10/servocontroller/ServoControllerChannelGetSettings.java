/*
 * Builds the request that asks the servo controller for one channel's settings. Only the channel
 * address is sent, in a one-byte payload, and the reply is decoded by
 * ServoControllerChannelGetSettingsResponse.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerChannelGetSettings extends AbstractMjcpServoControllerMessage {
	
	public ServoControllerChannelGetSettings(int channelAddress) {
		super(0, 0, ServoControllerMessageType.CHANNEL_GET_SETTINGS);
		byte[] payload = new byte[1];	
		// The cast keeps only the low 8 bits, so a channel of 300 is sent as 44.
		payload[0] = (byte)channelAddress; 
		this.setPayload(payload);
	}

	public ServoControllerChannelGetSettings(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.CHANNEL_GET_SETTINGS, callbackResponseAddress, payload);
	}

}
