/*
 * Tags a servo controller message as ENUMERATION_END with no fields of its own. Both constructors
 * only fix the type, and the 4-argument form passes a received payload on unread.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerEnumerationEnd extends AbstractMjcpServoControllerMessage {

	public ServoControllerEnumerationEnd(int busAddress, int deviceAddress, int callbackResponseAddress) {
		super(busAddress, deviceAddress, ServoControllerMessageType.ENUMERATION_END, callbackResponseAddress);
	}

	public ServoControllerEnumerationEnd(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.ENUMERATION_END, callbackResponseAddress, payload);
	}

}
