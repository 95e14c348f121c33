/*
 * Decodes a bus identification response. Byte 0 gives the bus type key, bytes 1-4 the hardware and
 * protocol versions, and the serial string starts at index 5. Everything is parsed in the single
 * constructor and exposed only through getters, so the values cannot change after construction.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.bus;

import com.calvoza.dcc.core.BusType;
import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpBusMessage;
import com.calvoza.dcc.calvoza.mjcp.BusMessageType;

public class BusGetIdentificationResponse extends AbstractMjcpBusMessage {
    // MjCP bus type
    private BusType busType;
    // Hardware version, low byte
    private int hardwareVersionLow;
    // Hardware version, high byte
    private int hardwareVersionHigh;
    // Protocol version, low byte
    private int protocolVersionLow;
    // Protocol version, high byte
    private int protocolVersionHigh;
    // Device serial
    private String serial = "";

    /*************
     * Constructor
     *************/

    public BusGetIdentificationResponse(int busAddress, int callback, byte payload[]) {
        super(busAddress, BusMessageType.BUS_GET_IDENTIFICATION_RESPONSE, callback, payload);

        // The bus type byte goes through unsignedByte before the lookup, and the payload must hold
        // at least indexes 0-5 for the reads below.
        busType = BusType.fromKey(CommonByteUtils.unsignedByte(payload[0]));
        // Within each version the high byte comes before the low byte, which is the reverse of the
        // order in which the fields are declared.
        hardwareVersionHigh = CommonByteUtils.unsignedByte(payload[1]);
        hardwareVersionLow = CommonByteUtils.unsignedByte(payload[2]);
        protocolVersionHigh = CommonByteUtils.unsignedByte(payload[3]);
        protocolVersionLow = CommonByteUtils.unsignedByte(payload[4]);

        // The serial is read from index 5 onward, right after the four version bytes.
        serial = CommonByteUtils.payloadString(payload, 5);
    }

    /*******************
     * Getters & Setters
     *******************/

    public BusType getBusType() {
        return busType;
    }

    public int getHardwareVersionHigh() {
        return hardwareVersionHigh;
    }

    public int getHardwareVersionLow() {
        return hardwareVersionLow;
    }

    public int getProtocolVersionHigh() {
        return protocolVersionHigh;
    }

    public int getProtocolVersionLow() {
        return protocolVersionLow;
    }

    public String getSerial() {
        return serial;
    }
}
