/*
 * Carries the controller's generic reply as a status code and an error code. The payload
 * constructor decodes byte 0 into the status and byte 1 into the error. The 3-argument constructor
 * leaves both null until the setters fill them.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerErrorCode;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerStatusCode;

public class ServoControllerGenericResponse extends AbstractMjcpServoControllerMessage {

	private ServoControllerStatusCode statusCode;
	private ServoControllerErrorCode errorCode;
	
	public ServoControllerGenericResponse(int busAddress, int deviceAddress, int callbackResponseAddress) {
		super(busAddress, deviceAddress, ServoControllerMessageType.GENERIC_RESPONSE, callbackResponseAddress);
	}

	public ServoControllerGenericResponse(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.GENERIC_RESPONSE, callbackResponseAddress, payload);
		// A payload shorter than two bytes throws ArrayIndexOutOfBoundsException, and both bytes
		// reach fromKey as signed values.
		this.statusCode = ServoControllerStatusCode.fromKey(payload[0]); 
		this.errorCode = ServoControllerErrorCode.fromKey(payload[1]); 
	}

	public ServoControllerStatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(ServoControllerStatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public ServoControllerErrorCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(ServoControllerErrorCode errorCode) {
		this.errorCode = errorCode;
	}

}
