/*
 * Represents one chunk of a gateway firmware upload. The sending constructor stores a
 * caller-supplied buffer directly as the payload, and the receive constructor wraps a received
 * callback id and payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway upload firmware next message
 */

public class GatewayUploadFirmwareNext extends AbstractMjcpGatewayMessage {

    /**
     * Constructor for receiving
     */
    public GatewayUploadFirmwareNext(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_UPLOAD_FIRMWARE_NEXT, aCallbackId, aPayload);
    }

    /**
     * Constructor for sending
     */
    public GatewayUploadFirmwareNext(byte [] aBuffer) {

        super(GatewayMessageType.GATEWAY_UPLOAD_FIRMWARE_NEXT);
        // The buffer is used as the payload with no header or length added, and no callback id is
        // given.
        setPayload(aBuffer);
    }
}
