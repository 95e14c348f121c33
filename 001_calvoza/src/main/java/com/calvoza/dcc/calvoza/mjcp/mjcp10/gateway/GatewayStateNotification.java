/*
 * Wraps a received gateway state notification by passing its callback id and payload to the base
 * class, without reading any field from the payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway state notification message
 */

public class GatewayStateNotification extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayStateNotification(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_STATE_NOTIFICATION, aCallbackId, aPayload);
    }
}
