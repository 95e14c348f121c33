/*
 * Builds or wraps the message that starts a gateway firmware upload. The sending constructor packs
 * major, minor and build numbers into a three-byte payload, and the receive constructor stores a
 * payload as it is.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway upload firmware begin message
 */

public class GatewayUploadFirmwareBegin extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayUploadFirmwareBegin(
            int aFirmwareVersionMajor,
            int aFirmwareVersionMinor,
            int aFirmwareVersionBuild) {

        super(GatewayMessageType.GATEWAY_UPLOAD_FIRMWARE_BEGIN);

        byte [] aPayload = new byte[3];
        // The cast keeps only the low 8 bits, so a version above 255 wraps: 300 is sent as 44.
        aPayload[0] = (byte)aFirmwareVersionMajor;
        aPayload[1] = (byte)aFirmwareVersionMinor;
        aPayload[2] = (byte)aFirmwareVersionBuild;

        setPayload(aPayload);
    }

    /**
     * Constructor
     */
    public GatewayUploadFirmwareBegin(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_UPLOAD_FIRMWARE_BEGIN, aCallbackId, aPayload);
    }
}
