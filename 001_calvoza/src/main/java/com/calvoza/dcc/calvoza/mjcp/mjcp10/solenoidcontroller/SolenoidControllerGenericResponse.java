/*
 * Solenoid-controller reply of type GENERIC_RESPONSE that also carries a status code and an error
 * code. When it is built from a payload, those two codes are decoded from the first two bytes;
 * without a payload they stay null until the setters assign them.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpSolenoidControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.SolenoidControllerErrorCode;
import com.calvoza.dcc.calvoza.mjcp.SolenoidControllerMessageType;
import com.calvoza.dcc.calvoza.mjcp.SolenoidControllerStatusCode;

public class SolenoidControllerGenericResponse extends AbstractMjcpSolenoidControllerMessage {
    /**
     * Null when the three-argument constructor is used, until setStatusCode is called.
     */
    private SolenoidControllerStatusCode statusCode;
    private SolenoidControllerErrorCode errorCode;

    /**
     * Leaves statusCode and errorCode null, since there is no payload to decode them from.
     */
    public SolenoidControllerGenericResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.GENERIC_RESPONSE, callback);
    }

    public SolenoidControllerGenericResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, SolenoidControllerMessageType.GENERIC_RESPONSE, callback, payload);
        // The raw signed byte goes to fromKey, so a byte written as 0xC8 arrives as -56. These
        // reads need a non-null payload of at least two bytes, otherwise they throw.
        this.statusCode = SolenoidControllerStatusCode.fromKey(payload[0]);
        // The error code comes from the second byte; any bytes after the second one are not read
        // in this class.
        this.errorCode = SolenoidControllerErrorCode.fromKey(payload[1]);
    }

    public SolenoidControllerStatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(SolenoidControllerStatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public SolenoidControllerErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(SolenoidControllerErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
