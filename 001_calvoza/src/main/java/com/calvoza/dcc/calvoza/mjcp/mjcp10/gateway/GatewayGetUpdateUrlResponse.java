/*
 * Decodes the gateway get update URL response. The constructor hands the payload to the base class
 * and then reads a single string, the update URL, starting at payload offset 0.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway get update url response message
 */

public class GatewayGetUpdateUrlResponse extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayGetUpdateUrlResponse(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_GET_UPDATE_URL_RESPONSE, aCallbackId, aPayload);

        // Load attributes first
        updateUrl = CommonByteUtils.payloadString(aPayload, 0);
    }

    // Getters
    public String getUpdateUrl() { return updateUrl; }

    // Attributes
    private String updateUrl;                   /* Var + 1 byte */

}
