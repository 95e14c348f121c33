/*
 * Acknowledgement of a settings change, built from addresses and a callback with or without a
 * payload. It decodes nothing from the payload and adds no fields of its own.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpPowerSupplyMessage;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyMessageType;

public class PowerSupplySetSettingsResponse extends AbstractMjcpPowerSupplyMessage {

    public PowerSupplySetSettingsResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.SET_SETTINGS_RESPONSE, callback);
    }

    public PowerSupplySetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.SET_SETTINGS_RESPONSE, callback, payload);
    }
}
