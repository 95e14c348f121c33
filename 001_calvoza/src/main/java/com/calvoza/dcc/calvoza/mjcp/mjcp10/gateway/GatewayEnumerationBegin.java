/*
 * Wraps a received gateway enumeration begin message by passing its callback id and payload to the
 * base class, without reading any field from the payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway enumeration begin message
 */

public class GatewayEnumerationBegin extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayEnumerationBegin(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_ENUMERATION_BEGIN, aCallbackId, aPayload);
    }
}
