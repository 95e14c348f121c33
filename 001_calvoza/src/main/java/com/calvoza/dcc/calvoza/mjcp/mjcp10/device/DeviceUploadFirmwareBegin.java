/*
 * Starts a firmware upload by sending the new version's major, minor and build numbers as a
 * three-byte payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.device;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;

public class DeviceUploadFirmwareBegin extends AbstractMjcpDeviceMessage {

    public DeviceUploadFirmwareBegin(int versionMajor, int versionMinor, int versionBuild) {
        super(DeviceMessageType.UPLOAD_FIRMWARE_BEGIN);
        byte[] payload = new byte[3];
        // The (byte) cast keeps only the low 8 bits. For example, 300 becomes 44, so only values
        // from 0 to 255 reach the device unchanged.
        payload[0] = (byte)versionMajor;
        payload[1] = (byte)versionMinor;
        payload[2] = (byte)versionBuild;
        setPayload(payload);
    }

    public DeviceUploadFirmwareBegin(int busAddres, int deviceAddress, int callback,
                                     byte[] payload) {

        super(busAddres, deviceAddress, DeviceMessageType.UPLOAD_FIRMWARE_BEGIN,
                callback, payload);
    }
}
