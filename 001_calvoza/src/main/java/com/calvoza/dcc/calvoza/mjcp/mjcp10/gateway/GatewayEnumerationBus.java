/*
 * Decodes one gateway enumeration bus message. The constructor first hands the raw payload to the
 * base class, then reads a two-byte address and a one-byte bus type from the first three payload
 * bytes.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.core.BusType;
import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway enumerate bus message
 */

public class GatewayEnumerationBus extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayEnumerationBus(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_ENUMERATION_BUS, aCallbackId, aPayload);

        // Load attributes first
        address = CommonByteUtils.wordValue(aPayload[1], aPayload[0]);
        busType = BusType.fromKey(aPayload[2]);
    }

    // Getters
    public int getAddress() { return address; }
    public BusType getBusType() { return busType; }

    // Attributes
    private int address;                /* 2 bytes */
    private BusType busType;            /* 1 byte */

}
