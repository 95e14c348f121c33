/*
 * Decodes the gateway generic response. The receive constructor keeps the payload in the base
 * class, then maps byte 0 to a status code and byte 1 to an error code, and the setters can later
 * replace either value.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayErrorCode;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;
import com.calvoza.dcc.calvoza.mjcp.GatewayStatusCode;

/**
 * Gateway generic response message
 */

public class GatewayGenericResponse extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayGenericResponse(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_GENERIC_RESPONSE, aCallbackId, aPayload);

        // Load attributes first
        statusCode = GatewayStatusCode.fromKey(aPayload[0]);
        errorCode = GatewayErrorCode.fromKey(aPayload[1]);
    }

    // Getters & Setters
    public GatewayStatusCode getStatusCode() { return statusCode; }
    /**
     * These setters only assign the field and never call setPayload, so the stored payload keeps
     * the codes it was decoded from.
     */
    public void setStatusCode(GatewayStatusCode aStatusCode) { statusCode = aStatusCode; }
    public GatewayErrorCode getErrorCode() { return errorCode; }
    public void setErrorCode(GatewayErrorCode aErrorCode) { errorCode = aErrorCode; }

    // Attributes
    private GatewayStatusCode statusCode;      /* 1 byte */
    private GatewayErrorCode errorCode;        /* 1 byte */
}
