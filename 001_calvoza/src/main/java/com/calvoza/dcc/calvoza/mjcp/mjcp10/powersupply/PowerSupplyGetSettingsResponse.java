/*
 * Settings reply holding three indexes, for voltage, current and sensitivity. They are decoded
 * from the first three payload bytes when a payload is given; otherwise all three stay 0.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpPowerSupplyMessage;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyMessageType;

public class PowerSupplyGetSettingsResponse extends AbstractMjcpPowerSupplyMessage {
    private int voltageIndex;
    private int currentIndex;
    private int sensitivityIndex;

    public PowerSupplyGetSettingsResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.GET_SETTINGS_RESPONSE, callback);
    }

    public PowerSupplyGetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.GET_SETTINGS_RESPONSE, callback, payload);
        // Each byte goes through CommonByteUtils.unsignedByte before it is stored. The payload
        // must hold at least three bytes, or the array access throws.
        this.voltageIndex = CommonByteUtils.unsignedByte(payload[0]);
        this.currentIndex = CommonByteUtils.unsignedByte(payload[1]);
        this.sensitivityIndex = CommonByteUtils.unsignedByte(payload[2]);
    }

    public int getVoltageIndex() {
        return this.voltageIndex;
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public int getSensitivityIndex() {
        return this.sensitivityIndex;
    }
}
