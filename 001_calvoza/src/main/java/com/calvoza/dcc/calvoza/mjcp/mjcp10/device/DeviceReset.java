/*
 * Represents a reset message built from its bus and device addresses, callback and raw payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.device;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;

public class DeviceReset extends AbstractMjcpDeviceMessage {

    public DeviceReset(int busAddres, int deviceAddress, int callback,
                       byte[] payload) {

        super(busAddres, deviceAddress, DeviceMessageType.RESET,
                callback, payload);
    }
}
