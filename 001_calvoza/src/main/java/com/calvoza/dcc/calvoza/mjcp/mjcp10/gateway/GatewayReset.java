/*
 * Represents the gateway reset message, built either from its type alone for sending or from a
 * received callback id and payload that are passed through unchanged.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway reset message
 */

public class GatewayReset extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayReset() {
        super(GatewayMessageType.GATEWAY_RESET);
    }

    /**
     * Constructor
     */
    public GatewayReset(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_RESET, aCallbackId, aPayload);
    }
}
