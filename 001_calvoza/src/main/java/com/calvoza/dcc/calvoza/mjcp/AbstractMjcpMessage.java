/*
 * Common base for MJCP messages. It holds the addressing fields, the numeric message type, a
 * callback value and an optional payload, and serialises them into a byte packet on demand.
 * getBuffer calls buildPacket when the inherited buffer is null. buildPacket lays out a
 * HEADER_SIZE-byte header, then the payload, then one CRC byte, and hands the array to loadBuffer.
 */
package com.calvoza.dcc.calvoza.mjcp;

import com.calvoza.dcc.core.AbstractMessage;
import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.ElectricDriverLevel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMjcpMessage extends AbstractMessage {

    public final static int HEADER_SIZE = 10;
    public final static int MAX_PAYLOAD_SIZE = 244;

    private int busAddress;
    private int deviceAddress;
    private DeviceType deviceType;
    private int mjcpMessageType;
    private int callback;
    private byte[] payload = null;

    protected AbstractMjcpMessage(int busAddress, int deviceAddress, DeviceType deviceType, int mjcpMessageType, int callback) {
        this.busAddress = busAddress;
        this.deviceAddress = deviceAddress;
        this.deviceType = deviceType;
        this.mjcpMessageType = mjcpMessageType;
        this.callback = callback;
    }

    protected AbstractMjcpMessage(int busAddress, int deviceAddress, DeviceType deviceType, int mjcpMessageType, int callback, byte[] payload) {
        this.busAddress = busAddress;
        this.deviceAddress = deviceAddress;
        this.deviceType = deviceType;
        this.mjcpMessageType = mjcpMessageType;
        this.callback = callback;
        this.payload = payload;
    }

    /**
     * Gets the underlying buffer.
     *
     * @return The underlying buffer.
     */
    @Override
    public byte[] getBuffer() {

        // The packet is built only while the inherited buffer is null, so setter calls made after
        // the first build are not re-encoded here.
        if (buffer == null) {
            buildPacket();
        }

        return buffer;
    }

    public int getBusAddress() {
        return busAddress;
    }

    public void setBusAddress(int value) {
        busAddress = value;
    }

    public int getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(int value) {
        deviceAddress = value;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public int getMjcpMessageType() {
        return mjcpMessageType;
    }

    public int getCallback() {
        return callback;
    }

    public void setCallback(int value) {
        callback = value;
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] value) {
        payload = value;
    }

    private void buildPacket() {
        // A null payload counts as length 0 and gives an 11-byte packet. For example, a 3-byte
        // payload gives 14 bytes with the CRC at index 13.
        int lng = payload != null ? payload.length : 0;

        byte[] buffer = new byte[HEADER_SIZE + lng + 1];

        // Each two-byte field is written with wordHighByte first, then wordLowByte.
        buffer[0] = CommonByteUtils.wordHighByte(busAddress);
        buffer[1] = CommonByteUtils.wordLowByte(busAddress);

        buffer[2] = CommonByteUtils.wordHighByte(deviceAddress);
        buffer[3] = CommonByteUtils.wordLowByte(deviceAddress);

        buffer[4] = (byte)deviceType.getKey();

        buffer[5] = CommonByteUtils.wordHighByte(mjcpMessageType);
        buffer[6] = CommonByteUtils.wordLowByte(mjcpMessageType);

        buffer[7] = CommonByteUtils.wordHighByte(callback);
        buffer[8] = CommonByteUtils.wordLowByte(callback);

        // The length field is one byte, so the cast keeps only the low 8 bits of lng.
        buffer[9] = (byte)lng;

        if (lng > 0) {
            for (int i = 0; i < lng; i++) {
                buffer[HEADER_SIZE + i] = payload[i];
            }
        }

        // The CRC call gets the buffer and HEADER_SIZE + lng, so the final CRC slot is left out.
        // Its low 8 bits go into that last byte.
        int CRC8 = CommonByteUtils.crc8(0, buffer, HEADER_SIZE + lng);

        buffer[HEADER_SIZE + lng] = (byte)(CRC8 & 0xff);

        loadBuffer(buffer);
    }

    /**
     * Reads a count byte at index, then count two-byte values. Each value is formed by wordValue
     * with the second byte passed first, and becomes a level named by its decimal string with
     * scale 3. For example, 1500 gives "1500" and 1.500. A count of 0 returns an empty list, and
     * the caller's index is unchanged.
     */
    protected List<ElectricDriverLevel> extractElectricDriverLevels (byte[] buffer, int index) {

        List<ElectricDriverLevel> results = new ArrayList<>();

        int count = buffer[index++];

        while (count > 0) {
            int value = CommonByteUtils.wordValue(buffer[index + 1], buffer[index]);
            results.add(new ElectricDriverLevel(String.valueOf(value), BigDecimal.valueOf(value, 3)));
            index += 2;
            count--;
        }

        return results;
    }
}
