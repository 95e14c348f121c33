/*
 * Sends one chunk of firmware during an upload; the caller's buffer becomes the message payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.device;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;

public class DeviceUploadFirmwareNext extends AbstractMjcpDeviceMessage {

    public DeviceUploadFirmwareNext(byte[] buffer) {
        super(DeviceMessageType.UPLOAD_FIRMWARE_NEXT);
        // The buffer is handed to setPayload as given, with no check on its length or null here.
        setPayload(buffer);
    }

    public DeviceUploadFirmwareNext(int busAddres, int deviceAddress, int callback,
                                    byte[] payload) {

        super(busAddres, deviceAddress, DeviceMessageType.UPLOAD_FIRMWARE_NEXT,
                callback, payload);
    }
}
