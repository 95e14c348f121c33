/*
 * Represents a generic response message from a track inverter, with its type fixed to
 * GENERIC_RESPONSE. When built from a payload, it decodes a status code and an error code from the
 * first two bytes and keeps them in mutable fields.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackInverterMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackInverterErrorCode;
import com.calvoza.dcc.calvoza.mjcp.TrackInverterMessageType;
import com.calvoza.dcc.calvoza.mjcp.TrackInverterStatusCode;

public class TrackInverterGenericResponse extends AbstractMjcpTrackInverterMessage {
    private TrackInverterStatusCode statusCode;
    private TrackInverterErrorCode errorCode;
    /**
     * Without a payload, both codes stay null until the setters assign them.
     */
    public TrackInverterGenericResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackInverterMessageType.GENERIC_RESPONSE, callback);
    }
    public TrackInverterGenericResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackInverterMessageType.GENERIC_RESPONSE, callback, payload);
        // Bytes 0 and 1 are each looked up through fromKey. A null payload, or one shorter than
        // two bytes, makes construction throw.
        this.statusCode = TrackInverterStatusCode.fromKey(payload[0]);
        this.errorCode = TrackInverterErrorCode.fromKey(payload[1]);
    }

    public TrackInverterStatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(TrackInverterStatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public TrackInverterErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(TrackInverterErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
