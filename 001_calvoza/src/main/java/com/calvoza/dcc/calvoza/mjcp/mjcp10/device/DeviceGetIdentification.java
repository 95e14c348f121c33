/*
 * Asks a device for its identification. The no-argument form sends no payload, and the other form
 * rebuilds a received request from its addresses and bytes.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.device;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;

public class DeviceGetIdentification extends AbstractMjcpDeviceMessage {

    public DeviceGetIdentification() {
        // Bus address, device address and callback start at zero, and the payload is null because
        // the request carries no data.
        super(0, 0, DeviceMessageType.GET_IDENTIFICATION, 0, null);
    }

    public DeviceGetIdentification(int busAddres, int deviceAddress,
                                   int callback, byte[] payload) {

        super(busAddres, deviceAddress, DeviceMessageType.GET_IDENTIFICATION,
                callback, payload);
    }
}
