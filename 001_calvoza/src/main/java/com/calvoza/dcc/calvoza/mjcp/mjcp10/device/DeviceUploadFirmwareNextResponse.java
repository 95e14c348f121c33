/*
 * Represents the device's reply to a firmware chunk, keeping its addresses, callback and raw
 * payload without decoding them.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.device;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;

public class DeviceUploadFirmwareNextResponse extends AbstractMjcpDeviceMessage {

    public DeviceUploadFirmwareNextResponse(int busAddres, int deviceAddress, int callback,
                                            byte[] payload) {

        super(busAddres, deviceAddress, DeviceMessageType.UPLOAD_FIRMWARE_NEXT_RESPONSE,
                callback, payload);
    }
}
