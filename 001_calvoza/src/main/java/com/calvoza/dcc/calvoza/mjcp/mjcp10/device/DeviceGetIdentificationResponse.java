/*
 * Decodes a device's identification reply. The payload holds three hardware version bytes followed
 * by three length-prefixed strings: code, designation and serial number. Each string is
 * bounds-checked by stringEnd before it is read, and that check gives the offset where the next
 * string starts.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.device;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;

public class DeviceGetIdentificationResponse extends AbstractMjcpDeviceMessage {

    private int hardwareVersionMajor;

    private int hardwareVersionMinor;

    private int hardwareVersionBuild;

    private String hardwareCode;

    private String hardwareDesignation;

    private String serialNumber;


    public DeviceGetIdentificationResponse(int busAddress, int deviceAddress,
                                           int callback, byte[] payload) {

        super(busAddress, deviceAddress, DeviceMessageType.GET_IDENTIFICATION_RESPONSE,
                callback, payload);

        // ptr walks the payload in order, so the field reads must stay in wire order.
        int ptr = 0;

        // Each version byte is read as unsigned, so the values run from 0 to 255 rather than going
        // negative.
        hardwareVersionMajor = CommonByteUtils.unsignedByte(payload[ptr++]);
        hardwareVersionMinor = CommonByteUtils.unsignedByte(payload[ptr++]);
        hardwareVersionBuild = CommonByteUtils.unsignedByte(payload[ptr++]);
        // Strings are length-prefixed: skip the length byte plus the string bytes
        int next = stringEnd(payload, ptr);
        hardwareCode = CommonByteUtils.payloadString(payload, ptr);
        ptr = next;
        next = stringEnd(payload, ptr);
        hardwareDesignation = CommonByteUtils.payloadString(payload, ptr);
        ptr = next;
        next = stringEnd(payload, ptr);
        serialNumber = CommonByteUtils.payloadString(payload, ptr);
        ptr = next;
    }

    /**
     * Returns the offset just past the length-prefixed string whose length byte sits at ptr. For
     * example, with ptr 3 and a length byte of 5, the end is 3 + 1 + 5 = 9. That is accepted for a
     * 9-byte payload but throws for an 8-byte one. A ptr that is negative or at or past the end of
     * the array also throws, so an empty tail is rejected even for a zero-length string.
     */
    private static int stringEnd(byte[] payload, int ptr) {
        if (ptr < 0 || ptr >= payload.length) {
            throw new IllegalArgumentException("Identification payload truncated at offset " + ptr);
        }
        int end = ptr + 1 + CommonByteUtils.unsignedByte(payload[ptr]);
        if (end > payload.length) {
            throw new IllegalArgumentException("Identification string at offset " + ptr
                    + " exceeds payload length " + payload.length);
        }
        return end;
    }

    public int getHardwareVersionMajor() {
        return hardwareVersionMajor;
    }

    public void setHardwareVersionMajor(int hardwareVersionMajor) {
        this.hardwareVersionMajor = hardwareVersionMajor;
    }

    public int getHardwareVersionMinor() {
        return hardwareVersionMinor;
    }

    public void setHardwareVersionMinor(int hardwareVersionMinor) {
        this.hardwareVersionMinor = hardwareVersionMinor;
    }

    public int getHardwareVersionBuild() {
        return hardwareVersionBuild;
    }

    public void setHardwareVersionBuild(int hardwareVersionBuild) {
        this.hardwareVersionBuild = hardwareVersionBuild;
    }

    public String getHardwareCode() {
        return hardwareCode;
    }

    public void setHardwareCode(String hardwareCode) {
        this.hardwareCode = hardwareCode;
    }

    public String getHardwareDesignation() {
        return hardwareDesignation;
    }

    public void setHardwareDesignation(String hardwareDesignation) {
        this.hardwareDesignation = hardwareDesignation;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }
}
