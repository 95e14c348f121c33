/*
 * Tags a servo controller message as ENUMERATION_CHANNEL and adds nothing else. The payload given
 * to the 4-argument constructor goes to the superclass but is never parsed here, and the
 * 3-argument form passes none.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerEnumerationChannel extends AbstractMjcpServoControllerMessage {

	public ServoControllerEnumerationChannel(int busAddress, int deviceAddress, int callbackResponseAddress) {
		super(busAddress, deviceAddress, ServoControllerMessageType.ENUMERATION_CHANNEL, callbackResponseAddress);
	}

	public ServoControllerEnumerationChannel(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.ENUMERATION_CHANNEL, callbackResponseAddress, payload);
	}

}
