/*
 * Response message that decodes a status code and an error code from the first two payload bytes
 * and exposes both through getters and setters.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverErrorCode;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverStatusCode;

public class TrackDriverGenericResponse extends AbstractMjcpTrackDriverMessage {
	/**
	 * Both codes stay null after the three-argument constructor; only the payload constructor
	 * fills them.
	 */
	private TrackDriverStatusCode statusCode;
	private TrackDriverErrorCode errorCode;
	
	public TrackDriverGenericResponse(int busAddress, int deviceAddress, int callback) {
		super(busAddress, deviceAddress, TrackDriverMessageType.GENERIC_RESPONSE, callback);
	}
	
	public TrackDriverGenericResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
		super(busAddress, deviceAddress, TrackDriverMessageType.GENERIC_RESPONSE, callback, payload);
		// Byte 0 is the status key and byte 1 the error key, so the payload needs at least two
		// bytes or indexing throws.
		statusCode = TrackDriverStatusCode.fromKey(payload[0]);
		errorCode = TrackDriverErrorCode.fromKey(payload[1]);
	}
	
	public TrackDriverStatusCode getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(TrackDriverStatusCode statusCode) {
		this.statusCode = statusCode;
	}

	public TrackDriverErrorCode getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(TrackDriverErrorCode errorCode) {
		this.errorCode = errorCode;
	}
}
