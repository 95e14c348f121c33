/*
 * Wraps a received gateway upload firmware acknowledgement by passing its callback id and payload
 * to the base class, without reading any field from the payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway upload firmware ack message
 */

public class GatewayUploadFirmwareAck extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayUploadFirmwareAck(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_UPLOAD_FIRMWARE_ACK, aCallbackId, aPayload);
    }
}
