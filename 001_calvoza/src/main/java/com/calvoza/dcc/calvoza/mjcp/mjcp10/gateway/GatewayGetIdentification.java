/*
 * Represents the gateway get identification request. The no-argument constructor builds an
 * outgoing message from its type alone, and the other constructor wraps a received callback id and
 * payload unchanged.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway get identification message
 */

public class GatewayGetIdentification extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayGetIdentification() {
        super(GatewayMessageType.GATEWAY_GET_IDENTIFICATION);
    }

    /**
     * Constructor
     */
    public GatewayGetIdentification(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_GET_IDENTIFICATION, aCallbackId, aPayload);
    }
}
