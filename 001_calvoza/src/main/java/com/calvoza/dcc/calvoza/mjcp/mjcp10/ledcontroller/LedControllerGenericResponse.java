package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerErrorCode;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;
import com.calvoza.dcc.calvoza.mjcp.LedControllerStatusCode;

/**
 * The type Led controller generic response.
 */
public class LedControllerGenericResponse extends AbstractMjcpLedControllerMessage {
    /**
     * Both codes stay null after the three-argument constructor until they are set.
     */
    private LedControllerStatusCode statusCode;
    private LedControllerErrorCode errorCode;

    /**
     * Instantiates a new Led controller generic response.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     */
    public LedControllerGenericResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, LedControllerMessageType.GENERIC_RESPONSE, callback);
    }

    /**
     * Instantiates a new Led controller generic response.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerGenericResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, LedControllerMessageType.GENERIC_RESPONSE, callback, payload);
        // The payload needs at least two bytes: byte 0 holds the status and byte 1 the error code.
        // Each is passed to fromKey as a signed byte.
        statusCode = LedControllerStatusCode.fromKey(payload[0]);
        errorCode = LedControllerErrorCode.fromKey(payload[1]);
    }

    /**
     * Gets status code.
     *
     * @return the status code
     */
    public LedControllerStatusCode getStatusCode() {
        return statusCode;
    }

    /**
     * Sets status code.
     *
     * @param statusCode the status code
     */
    public void setStatusCode(LedControllerStatusCode statusCode) {
        // Replaces the parsed value; the error code is not checked against it.
        this.statusCode = statusCode;
    }

    /**
     * Gets error code.
     *
     * @return the error code
     */
    public LedControllerErrorCode getErrorCode() {
        return errorCode;
    }

    /**
     * Sets error code.
     *
     * @param errorCode the error code
     */
    public void setErrorCode(LedControllerErrorCode errorCode) {
        // Replaces the parsed value independently of the status code.
        this.errorCode = errorCode;
    }
}
