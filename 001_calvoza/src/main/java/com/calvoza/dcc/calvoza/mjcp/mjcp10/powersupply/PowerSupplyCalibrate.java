/*
 * Calibrate request message: the no-argument constructor addresses bus 0 and device 0, and the
 * other carries the given addresses and payload without a callback.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpPowerSupplyMessage;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyMessageType;

public class PowerSupplyCalibrate extends AbstractMjcpPowerSupplyMessage {
    public PowerSupplyCalibrate() {
        super(0, 0, PowerSupplyMessageType.CALIBRATE);
    }

    public PowerSupplyCalibrate(int busAddress, int deviceAddress, byte[] payload) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.CALIBRATE, payload);
    }
}
