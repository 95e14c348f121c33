/*
 * Builds or wraps the message that ends a gateway firmware upload. The sending constructor packs
 * the total size and a CRC-32 value into an eight-byte payload, and the receive constructor stores
 * a payload as it is.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway upload firmware end message
 */

public class GatewayUploadFirmwareEnd extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayUploadFirmwareEnd(int aOverallSize, int aCrc32) {

        super(GatewayMessageType.GATEWAY_UPLOAD_FIRMWARE_END);

        byte [] aPayload = new byte[8];
        // The overall size fills offsets 0 to 3 and the CRC fills offsets 4 to 7, so the buffer
        // must be eight bytes.
        CommonByteUtils.loadInt(aPayload, 0, aOverallSize);
        CommonByteUtils.loadInt(aPayload, 4, aCrc32);

        setPayload(aPayload);
    }

    /**
     * Constructor
     */
    public GatewayUploadFirmwareEnd(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_UPLOAD_FIRMWARE_END, aCallbackId, aPayload);
    }
}
