/*
 * Motor controller GENERIC_RESPONSE message that also keeps a decoded status code and error code.
 * The payload constructor fills both codes from the first two payload bytes. The three-argument
 * constructor leaves them null until the setters are called.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerErrorCode;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerStatusCode;

public class MotorControllerGenericResponse extends AbstractMjcpMotorControllerMessage {
    /**
     * Comes from payload byte 0 when built from a payload; otherwise it stays null until set.
     */
    private MotorControllerStatusCode statusCode;
    /**
     * Comes from payload byte 1 when built from a payload; otherwise it is null.
     */
    private MotorControllerErrorCode errorCode;

    public MotorControllerGenericResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.GENERIC_RESPONSE, callback);
    }

    public MotorControllerGenericResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.GENERIC_RESPONSE, callback, payload);
        // The payload must have at least two bytes, or the indexing here throws
        // ArrayIndexOutOfBoundsException after the base constructor has run.
        this.statusCode = MotorControllerStatusCode.fromKey(payload[0]);
        this.errorCode = MotorControllerErrorCode.fromKey(payload[1]);
    }

    public MotorControllerStatusCode getStatusCode() {
        return statusCode;
    }

    /**
     * This changes only the field; the payload bytes already given to the base are not rewritten
     * here.
     */
    public void setStatusCode(MotorControllerStatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public MotorControllerErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(MotorControllerErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
