/*
 * On command message: the no-argument constructor targets bus 0 and device 0, and the other
 * carries the given addresses and a payload with no callback.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpPowerSupplyMessage;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyMessageType;

public class PowerSupplyOn extends AbstractMjcpPowerSupplyMessage {
    public PowerSupplyOn() {
        super(0, 0, PowerSupplyMessageType.ON);
    }

    public PowerSupplyOn(int busAddress, int deviceAddress, byte[] payload) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.ON, payload);
    }
}
