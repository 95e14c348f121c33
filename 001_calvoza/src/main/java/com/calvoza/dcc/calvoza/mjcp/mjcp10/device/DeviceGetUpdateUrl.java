/*
 * Asks a device for its update URL. One form sends it with empty addressing and no payload, and
 * the other rebuilds a received request.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.device;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;

public class DeviceGetUpdateUrl extends AbstractMjcpDeviceMessage {

    public DeviceGetUpdateUrl() {
        // Addresses and callback are zero, and the payload is null because the request carries no
        // data.
        super(0, 0, DeviceMessageType.GET_UPDATE_URL, 0, null);
    }

    public DeviceGetUpdateUrl(int busAddres, int deviceAddress, int callback,
                              byte[] payload) {

        super(busAddres, deviceAddress, DeviceMessageType.GET_UPDATE_URL,
                callback, payload);
    }
}
