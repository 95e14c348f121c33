/*
 * Tags a servo controller message as ENUMERATION_BEGIN and adds no fields or decoding. Any payload
 * passed to the 4-argument constructor stays in the superclass unread.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerEnumerationBegin extends AbstractMjcpServoControllerMessage {

	public ServoControllerEnumerationBegin(int busAddress, int deviceAddress, int callbackResponseAddress) {
		super(busAddress, deviceAddress, ServoControllerMessageType.ENUMERATION_BEGIN, callbackResponseAddress);
	}

	public ServoControllerEnumerationBegin(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.ENUMERATION_BEGIN, callbackResponseAddress, payload);
	}

}
