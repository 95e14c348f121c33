/*
 * Represents the gateway get update data message. The no-argument constructor builds an outgoing
 * request from its type alone. The receive constructor decodes an update mode from byte 0 and a
 * three-part firmware version from bytes 1 to 3, so its payload needs at least four bytes.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;
import com.calvoza.dcc.calvoza.mjcp.UpdateMode;

/**
 * Gateway get update data message
 */

public class GatewayGetUpdateData extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayGetUpdateData() {

        super(GatewayMessageType.GATEWAY_GET_UPDATE_DATA);
    }

    /**
     * Constructor
     */
    public GatewayGetUpdateData(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_GET_UPDATE_DATA, aCallbackId, aPayload);

        // Load attributes first
        updateMode = UpdateMode.fromKey(aPayload[0]);
        // Masking with 0xFF reads the signed byte as unsigned: byte value -1 becomes 255 rather
        // than -1.
        firmwareVersionMajor = aPayload[1] & 0xFF;
        firmwareVersionMinor = aPayload[2] & 0xFF;
        firmwareVersionBuild = aPayload[3] & 0xFF;
    }

    // Getters
    public UpdateMode getUpdateMode() { return updateMode; }
    public int getFirmwareVersionMajor() { return firmwareVersionMajor; }
    public int getFirmwareVersionMinor() { return firmwareVersionMinor; }
    public int getFirmwareVersionBuild() { return firmwareVersionBuild; }

    // Attributes
    private UpdateMode updateMode;                  /* 1 byte */
    /**
     * These zeros are kept only when the no-argument constructor is used, and in that case
     * updateMode stays null.
     */
    private int firmwareVersionMajor = 0;           /* 1 byte */
    private int firmwareVersionMinor = 0;           /* 1 byte */
    private int firmwareVersionBuild = 0;           /* 1 byte */    
}
