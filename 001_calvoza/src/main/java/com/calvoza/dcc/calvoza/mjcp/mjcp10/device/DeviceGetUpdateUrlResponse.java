/*
 * Decodes a device's reply that carries the update URL as a single string.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.device;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;

public class DeviceGetUpdateUrlResponse extends AbstractMjcpDeviceMessage {

    private String updateUrl;

    public DeviceGetUpdateUrlResponse(int busAddress, int deviceAddress,
                                      int callback, byte[] payload) {

        super(busAddress, deviceAddress, DeviceMessageType.GET_UPDATE_URL_RESPONSE,
                callback, payload);
        // The string is read from offset 0. Unlike the identification reply, no length check is
        // done here before reading.
        updateUrl = CommonByteUtils.payloadString(payload, 0);
    }

    public String getUpdateUrl() {
        return updateUrl;
    }
}
