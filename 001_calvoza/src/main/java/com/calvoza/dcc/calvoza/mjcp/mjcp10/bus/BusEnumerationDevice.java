/*
 * Decodes a bus enumeration device message from its payload into the described device's address,
 * device type, governing power supply bus and address, three hardware version bytes and three
 * strings. All parsing happens once in the constructor, and the getters then return the stored
 * values. Only the version numbers and the strings have setters, so address, type and power supply
 * fields keep their parsed values.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.bus;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.DeviceType;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpBusMessage;
import com.calvoza.dcc.calvoza.mjcp.BusMessageType;

public class BusEnumerationDevice extends AbstractMjcpBusMessage {
    // Target device address
    private int targetDeviceAddress;
    // Target device type
    private DeviceType targetDeviceType;
    // Target device governing power supply identifier
    private int targetPowerSupplyBus;
    // Target device governing power supply address
    private int targetPowerSupplyAddress;
    // Target device hardware version, major
    private int hardwareVersionMajor;
    // Target device hardware version, minor
    private int hardwareVersionMinor;
    // Target device hardware version, build
    private int hardwareVersionBuild;
    // Hardware code
    private String hardwareCode;
    // Hardware designation
    private String hardwareDesignation;
    // Hardware serial number
    private String serialNumber;

    /*************
     * Constructor
     *************/

    public BusEnumerationDevice(int busAddress, int callback, byte payload[]) {
        // The superclass receives the payload before any field is parsed. Parsing below needs at
        // least 11 bytes plus complete strings; a shorter array makes an index go out of range and
        // the constructor throws.
        super(busAddress, BusMessageType.BUS_ENUMERATION_DEVICE, callback, payload);

        // The fixed header uses indexes 0-1 for the device address, 2 for the device type key, 3-4
        // for the power supply bus, 5-6 for its address and 7-9 for the version bytes. Each
        // two-byte pair is passed to wordValue with the higher index first.
        targetDeviceAddress = CommonByteUtils.wordValue(
                payload[1],
                payload[0]);

        targetDeviceType = DeviceType.fromKey(payload[2]);

        targetPowerSupplyBus = CommonByteUtils.wordValue(
                payload[4],
                payload[3]);

        targetPowerSupplyAddress = CommonByteUtils.wordValue(
                payload[6],
                payload[5]);

        hardwareVersionMajor = CommonByteUtils.unsignedByte(payload[7]);
        hardwareVersionMinor = CommonByteUtils.unsignedByte(payload[8]);
        hardwareVersionBuild = CommonByteUtils.unsignedByte(payload[9]);

        // From index 10 the three strings follow one after another. After each read the cursor
        // advances by the byte at the string's start plus one, so each string is taken as a count
        // byte followed by that many bytes.
        int idx = 10;

        hardwareCode = CommonByteUtils.payloadString(payload, idx);
        // Example: a code whose count byte is 4 at index 10 occupies indexes 10-14, which places
        // the designation's count byte at 15.
        idx += payload[idx] + 1;

        hardwareDesignation = CommonByteUtils.payloadString(payload, idx);
        // The serial number starts right where the designation ends. For example, a designation
        // with count 6 at index 15 puts the serial's count byte at 22.
        idx += payload[idx] + 1;

        serialNumber = CommonByteUtils.payloadString(payload, idx);
        idx += payload[idx] + 1;
    }

    /*******************
     * Getters & setters
     *******************/

    public int getTargetDeviceAddress() {
        return targetDeviceAddress;
    }

    public DeviceType getTargetDeviceType() {
        return targetDeviceType;
    }

    public int getTargetPowerSupplyBus() {
        return targetPowerSupplyBus;
    }

    public int getTargetPowerSupplyAddress() {
        return targetPowerSupplyAddress;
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
