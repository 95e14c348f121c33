/*
 * Tags a servo controller message as ENUMERATE and holds no fields of its own. The 4-argument
 * constructor hands a received payload to the superclass without reading it.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerEnumerate extends AbstractMjcpServoControllerMessage {

	public ServoControllerEnumerate(int busAddress, int deviceAddress, int callbackResponseAddress) {
		super(busAddress, deviceAddress, ServoControllerMessageType.ENUMERATE, callbackResponseAddress);
	}

	public ServoControllerEnumerate(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.ENUMERATE, callbackResponseAddress, payload);
	}

}
