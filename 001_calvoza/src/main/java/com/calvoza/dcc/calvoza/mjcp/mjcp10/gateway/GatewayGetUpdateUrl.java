/*
 * Represents the gateway get update URL request. It is built either from its type alone for
 * sending, or from a received callback id and payload that are passed through unchanged.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway get update url message
 */

public class GatewayGetUpdateUrl extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayGetUpdateUrl() {
        super(GatewayMessageType.GATEWAY_GET_UPDATE_URL);
    }

    /**
     * Constructor
     */
    public GatewayGetUpdateUrl(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_GET_UPDATE_URL, aCallbackId, aPayload);
    }
}
