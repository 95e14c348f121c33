/*
 * Builds a get-settings request that names no channel. Made with the no-argument constructor, it
 * carries no payload; bus and device address are given as 0, and no callback response address is
 * set.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerGetSettings extends AbstractMjcpServoControllerMessage {

	public ServoControllerGetSettings() {
		super(0, 0, ServoControllerMessageType.GET_SETTINGS);
	}

	public ServoControllerGetSettings(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.GET_SETTINGS, callbackResponseAddress, payload);
	}

}
