/*
 * Request for the current settings, with constructors for a message at bus 0 and device 0, for
 * given addresses and a callback without a payload, and for the same with a payload. Each
 * constructor fixes the type to GET_SETTINGS.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpPowerSupplyMessage;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyMessageType;

public class PowerSupplyGetSettings extends AbstractMjcpPowerSupplyMessage {
    public PowerSupplyGetSettings() {
        super(0, 0, PowerSupplyMessageType.GET_SETTINGS);
    }

    public PowerSupplyGetSettings(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.GET_SETTINGS, callback);
    }

    public PowerSupplyGetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.GET_SETTINGS, callback, payload);
    }
}
