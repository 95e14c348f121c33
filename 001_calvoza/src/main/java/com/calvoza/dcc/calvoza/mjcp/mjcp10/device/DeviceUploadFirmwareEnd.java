/*
 * Ends a firmware upload with an eight-byte payload: the total size at offsets 0 to 3 and the
 * CRC-32 at offsets 4 to 7.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.device;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;

public class DeviceUploadFirmwareEnd extends AbstractMjcpDeviceMessage {

    public DeviceUploadFirmwareEnd(int overallSize, int crc32) {
        super(DeviceMessageType.UPLOAD_FIRMWARE_END);
        byte[] payload = new byte[8];
        // loadInt decides the byte order of both values, so any receiver must decode them with the
        // same order.
        CommonByteUtils.loadInt(payload, 0, overallSize);
        CommonByteUtils.loadInt(payload, 4, crc32);
        setPayload(payload);
    }

    public DeviceUploadFirmwareEnd(int busAddres, int deviceAddress, int callback,
                                   byte[] payload) {

        super(busAddres, deviceAddress, DeviceMessageType.UPLOAD_FIRMWARE_END,
                callback, payload);
    }
}
