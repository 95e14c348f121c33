/*
 * Capabilities request: the no-argument form uses bus 0, device 0, callback 0 and a null payload,
 * while the other constructor passes the given addresses, callback and payload to the superclass.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpPowerSupplyMessage;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyMessageType;

public class PowerSupplyGetCapabilities extends AbstractMjcpPowerSupplyMessage {
    public PowerSupplyGetCapabilities() {
        super(0, 0, PowerSupplyMessageType.GET_CAPABILITIES, 0, null);
    }

    public PowerSupplyGetCapabilities(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.GET_CAPABILITIES, callback, payload);
    }
}
