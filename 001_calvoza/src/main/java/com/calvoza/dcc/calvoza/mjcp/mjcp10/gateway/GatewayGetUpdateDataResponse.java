/*
 * Decodes the gateway get update data response. The constructor keeps the raw payload in the base
 * class, then reads an update mode from byte 0 and major, minor and build firmware numbers from
 * bytes 1 to 3. No setters exist, so these values are fixed once built.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;
import com.calvoza.dcc.calvoza.mjcp.UpdateMode;
import com.calvoza.dcc.core.CommonByteUtils;

/**
 * Gateway get update data response message
 */

public class GatewayGetUpdateDataResponse extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayGetUpdateDataResponse(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_GET_UPDATE_DATA_RESPONSE, aCallbackId, aPayload);

        // Load attributes first
        updateMode = UpdateMode.fromKey(aPayload[0]);
        // Each version byte is converted with unsignedByte before it is stored in an int.
        firmwareVersionMajor = CommonByteUtils.unsignedByte(aPayload[1]);
        firmwareVersionMinor = CommonByteUtils.unsignedByte(aPayload[2]);
        firmwareVersionBuild = CommonByteUtils.unsignedByte(aPayload[3]);
    }

    // Getters
    public UpdateMode getUpdateMode() { return updateMode; }
    public int getFirmwareVersionMajor() { return firmwareVersionMajor; }
    public int getFirmwareVersionMinor() { return firmwareVersionMinor; }
    public int getFirmwareVersionBuild() { return firmwareVersionBuild; }

    // Attributes
    private UpdateMode updateMode;              /* 1 byte */
    private int firmwareVersionMajor;           /* 1 byte */
    private int firmwareVersionMinor;           /* 1 byte */
    private int firmwareVersionBuild;           /* 1 byte */
}
