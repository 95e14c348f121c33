/*
 * Set-settings request that can be built empty, from three indexes packed into a three-byte
 * payload, or from given addresses, callback and payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpPowerSupplyMessage;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyMessageType;

public class PowerSupplySetSettings extends AbstractMjcpPowerSupplyMessage {

    public PowerSupplySetSettings() {
        super(0, 0, PowerSupplyMessageType.SET_SETTINGS);
    }

    public PowerSupplySetSettings(int voltageIndex, int currentIndex, int sensitivityIndex) {
        super(0, 0, PowerSupplyMessageType.SET_SETTINGS);
        byte[] payload = new byte[3];
        // Each index is cast to a byte, which keeps only its low eight bits, so 300 is sent as 44.
        // The bytes are ordered voltage, current, sensitivity.
        payload[0] = (byte) voltageIndex;
        payload[1] = (byte) currentIndex;
        payload[2] = (byte) sensitivityIndex;
        this.setPayload(payload);
    }

    public PowerSupplySetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.SET_SETTINGS, callback, payload);
    }
}
