/*
 * Tags a message as SET_SETTINGS and adds nothing else. Unlike ServoControllerChannelSetSettings,
 * it builds no payload itself: the 3-argument form supplies none, and the 4-argument form passes a
 * received one to the superclass unread.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerSetSettings extends AbstractMjcpServoControllerMessage {

	public ServoControllerSetSettings(int busAddress, int deviceAddress, int callbackResponseAddress) {
		super(busAddress, deviceAddress, ServoControllerMessageType.SET_SETTINGS, callbackResponseAddress);
	}

	public ServoControllerSetSettings(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.SET_SETTINGS, callbackResponseAddress, payload);
	}

}
