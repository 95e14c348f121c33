/*
 * Represents the gateway enumerate message. The no-argument constructor builds one from its
 * message type alone, and the other constructor wraps a received callback id and payload as they
 * are.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway enumerate message
 */

public class GatewayEnumerate extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayEnumerate() {
        // Only the message type is set here; no callback id or payload is supplied.
        super(GatewayMessageType.GATEWAY_ENUMERATE);
    }

    /**
     * Constructor
     */
    public GatewayEnumerate(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_ENUMERATE, aCallbackId, aPayload);
    }
}
