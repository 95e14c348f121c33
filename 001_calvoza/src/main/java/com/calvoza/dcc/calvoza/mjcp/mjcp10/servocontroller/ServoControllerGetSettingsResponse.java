/*
 * Tags a message as GET_SETTINGS_RESPONSE without decoding anything. Unlike the channel settings
 * response, it does not split the payload given to the 4-argument constructor into fields, so
 * callers get only what the superclass exposes.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerGetSettingsResponse extends AbstractMjcpServoControllerMessage {

	public ServoControllerGetSettingsResponse(int busAddress, int deviceAddress, int callbackResponseAddress) {
		super(busAddress, deviceAddress, ServoControllerMessageType.GET_SETTINGS_RESPONSE, callbackResponseAddress);
	}

	public ServoControllerGetSettingsResponse(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.GET_SETTINGS_RESPONSE, callbackResponseAddress, payload);
	}

}
