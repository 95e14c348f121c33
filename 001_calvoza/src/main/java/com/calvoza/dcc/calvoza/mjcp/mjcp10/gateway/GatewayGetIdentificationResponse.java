/*
 * Carries the gateway identification reply in both directions. The field constructor stores five
 * version numbers and three strings, then encodes them into a payload. The byte-array constructor
 * decodes the same layout: five single version bytes in the order major, minor, build, protocol
 * high, protocol low, followed by three length-prefixed strings. Both constructors must keep this
 * order identical, or a message built by one is misread by the other.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;

/**
 * Gateway get identification response message
 */

public class GatewayGetIdentificationResponse extends AbstractMjcpGatewayMessage {

    /**
     * Constructor
     */
    public GatewayGetIdentificationResponse(
            int aCallbackId,
            int aProtocolVersionLow,
            int aProtocolVersionHigh,
            int aHardwareVersionBuild,
            int aHardwareVersionMinor,
            int aHardwareVersionMajor,
            String aHardwareCode,
            String aHardwareDesignation,
            String aSerialNumber) {

        // The base class gets no payload here; the payload is assembled below from the fields and
        // stored with setPayload as the last step.
        super(GatewayMessageType.GATEWAY_GET_IDENTIFICATION_RESPONSE, aCallbackId);

        // Load attributes first
        protocolVersionHigh = aProtocolVersionHigh;
        protocolVersionLow = aProtocolVersionLow;
        hardwareVersionMajor = aHardwareVersionMajor;
        hardwareVersionMinor = aHardwareVersionMinor;
        hardwareVersionBuild = aHardwareVersionBuild;
        hardwareCode = aHardwareCode;
        hardwareDesignation = aHardwareDesignation;
        serialNumber = aSerialNumber;

        // Then make payload buffer
        byte [] aPayload = new byte[5];
        // Header order is major, minor, build, protocol high, protocol low; the parser below reads
        // bytes 0 to 4 in the same order.
        aPayload[0] = CommonByteUtils.wordLowByte(hardwareVersionMajor);
        aPayload[1] = CommonByteUtils.wordLowByte(hardwareVersionMinor);
        aPayload[2] = CommonByteUtils.wordLowByte(hardwareVersionBuild);
        aPayload[3] = CommonByteUtils.wordLowByte(protocolVersionHigh);
        aPayload[4] = CommonByteUtils.wordLowByte(protocolVersionLow);

        // appendString returns a new array, so the result is reassigned each time. The strings go
        // in as hardware code, designation and serial number, which is the order the parser reads
        // them.
        aPayload = CommonByteUtils.appendString(aPayload, hardwareCode);
        aPayload = CommonByteUtils.appendString(aPayload, hardwareDesignation);
        aPayload = CommonByteUtils.appendString(aPayload, serialNumber);

        setPayload(aPayload);
    }

    /**
     * Constructor
     */
    public GatewayGetIdentificationResponse(int aCallbackId, byte [] aPayload) {
        super(GatewayMessageType.GATEWAY_GET_IDENTIFICATION_RESPONSE,  aCallbackId, aPayload);

        // Load attributes first
        hardwareVersionMajor = CommonByteUtils.unsignedByte(aPayload[0]);
        hardwareVersionMinor = CommonByteUtils.unsignedByte(aPayload[1]);
        hardwareVersionBuild = CommonByteUtils.unsignedByte(aPayload[2]);
        protocolVersionHigh = CommonByteUtils.unsignedByte(aPayload[3]);
        protocolVersionLow = CommonByteUtils.unsignedByte(aPayload[4]);

        // Strings start right after the five-byte header. The byte at idx is taken as the string
        // length, and idx then skips that byte and the characters. For example, hardware code "AB"
        // at idx 5 has length byte 2, so idx becomes 5 + 2 + 1 = 8, where the designation begins.
        int idx = 5;
        hardwareCode = CommonByteUtils.payloadString(aPayload, idx);
        idx += aPayload[idx] + 1;

        hardwareDesignation = CommonByteUtils.payloadString(aPayload, idx);
        idx += aPayload[idx] + 1;

        serialNumber = CommonByteUtils.payloadString(aPayload, idx);
        idx += aPayload[idx] + 1;
    }


    // Getters
    public int getHardwareVersionMajor() { return hardwareVersionMajor; }
    public int getHardwareVersionMinor() { return hardwareVersionMinor; }
    public int getHardwareVersionBuild() { return hardwareVersionBuild; }
    public int getProtocolVersionHigh() { return protocolVersionHigh; }
    public int getProtocolVersionLow() { return protocolVersionLow; }
    public String getHardwareCode() { return hardwareCode; }
    public String getHardwareDesignation() { return hardwareDesignation; }
    public String getSerialNumber() { return serialNumber; }

    // Attributes
    private int protocolVersionLow;                 /* 1 byte */
    private int protocolVersionHigh;                /* 1 byte */
    private int hardwareVersionMajor;               /* 1 byte */
    private int hardwareVersionMinor;               /* 1 byte */
    private int hardwareVersionBuild;               /* 1 byte */
    private String hardwareCode;                    /* Var + 1 byte */
    private String hardwareDesignation;             /* Var + 1 byte */
    private String serialNumber;                    /* Var + 1 byte */

}
