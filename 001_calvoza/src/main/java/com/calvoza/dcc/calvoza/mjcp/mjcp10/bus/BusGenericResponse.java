/*
 * Generic bus response carrying a status code and an error code. The payload constructor decodes
 * byte 0 through BusStatusCode.fromKey and byte 1 through BusErrorCode.fromKey. The address-only
 * constructor leaves both fields null until the setters are called.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.bus;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpBusMessage;
import com.calvoza.dcc.calvoza.mjcp.BusErrorCode;
import com.calvoza.dcc.calvoza.mjcp.BusMessageType;
import com.calvoza.dcc.calvoza.mjcp.BusStatusCode;

public class BusGenericResponse extends AbstractMjcpBusMessage {
    // Bus status code
    private BusStatusCode statusCode;
    // Bus error code
    private BusErrorCode errorCode;

    /*************
     * Constructor
     *************/

    public BusGenericResponse(int busAddress) {
        super(busAddress, BusMessageType.BUS_GENERIC_RESPONSE);
    }

    /**
     * Requires a payload of at least two bytes, otherwise indexing throws before either code is
     * set.
     */
    public BusGenericResponse(int busAddress, int callback, byte payload[]) {
        super(busAddress, BusMessageType.BUS_GENERIC_RESPONSE, callback, payload);

        statusCode = BusStatusCode.fromKey(payload[0]);
        errorCode = BusErrorCode.fromKey(payload[1]);
    }

    /*******************
     * Getters & setters
     *******************/

    public BusStatusCode getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(BusStatusCode statusCode) {
        this.statusCode = statusCode;
    }

    public BusErrorCode getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(BusErrorCode errorCode) {
        this.errorCode = errorCode;
    }
}
