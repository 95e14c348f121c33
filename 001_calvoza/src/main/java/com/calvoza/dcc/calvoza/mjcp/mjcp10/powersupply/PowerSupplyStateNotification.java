/*
 * State notification carrying a set of power-supply state flags plus minimum, maximum and average
 * readings for current and voltage. These are decoded from a payload of at least 13 bytes.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.PowerSupplyState;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpPowerSupplyMessage;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyMessageType;

import java.util.EnumSet;

public class PowerSupplyStateNotification extends AbstractMjcpPowerSupplyMessage {
    private EnumSet<PowerSupplyState> state;
    private int voltageMin;
    private int voltageMax;
    private int voltageAverage;
    private int currentMin;
    private int currentMax;
    private int currentAverage;

    public PowerSupplyStateNotification(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.STATE_NOTIFICATION, callback);
    }

    public PowerSupplyStateNotification(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.STATE_NOTIFICATION, callback, payload);

        // Shorter payloads are accepted but leave the state null and every reading at 0.
        // Dereferencing a null payload here throws.
        if (payload.length >= 13) {
            // fromKey turns the single state byte into an EnumSet, so several flags can be set at
            // once.
            this.state = PowerSupplyState.fromKey(payload[0]);
            // Byte 0 is the state key, and bytes 1 to 12 form six two-byte words, current first
            // and then voltage. Each word is passed to wordValue with the higher-indexed byte
            // first, so payload[2] and payload[1] form the current minimum.
            this.currentMin = CommonByteUtils.wordValue(payload[2], payload[1]);
            this.currentMax = CommonByteUtils.wordValue(payload[4], payload[3]);
            this.currentAverage = CommonByteUtils.wordValue(payload[6], payload[5]);
            this.voltageMin = CommonByteUtils.wordValue(payload[8], payload[7]);
            this.voltageMax = CommonByteUtils.wordValue(payload[10], payload[9]);
            this.voltageAverage = CommonByteUtils.wordValue(payload[12], payload[11]);
        }
    }

    public EnumSet<PowerSupplyState> getState() {
        return state;
    }

    public int getCurrentMin() {
        return currentMin;
    }

    public int getCurrentMax() {
        return currentMax;
    }

    public int getCurrentAverage() {
        return currentAverage;
    }

    public int getVoltageMin() {
        return voltageMin;
    }

    public int getVoltageMax() {
        return voltageMax;
    }

    public int getVoltageAverage() {
        return voltageAverage;
    }
}
