/*
 * Represents the gateway synchronization message, built either from its type alone for sending or
 * from a received callback id and payload that are passed through unchanged.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway synchronize message
 */

public class GatewaySynchronization extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewaySynchronization() {
        super(GatewayMessageType.GATEWAY_SYNCHRONIZATION);
    }

    /**
     * Constructor
     */
    public GatewaySynchronization(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_SYNCHRONIZATION, aCallbackId, aPayload);
    }
}
