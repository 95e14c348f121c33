/*
 * Wraps a received gateway enumeration end message by passing its callback id and payload to the
 * base class, without reading any field from the payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway enumeration end message
 */

public class GatewayEnumerationEnd extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayEnumerationEnd(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_ENUMERATION_END, aCallbackId, aPayload);
    }
}
