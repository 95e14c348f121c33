/*
 * Capabilities response that decodes its payload into three lists of driver levels. The lists are
 * read in the order voltage, current, sensitivity, and each one starts where the previous one
 * ended.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply;

import com.calvoza.dcc.core.ElectricDriverLevel;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpPowerSupplyMessage;
import com.calvoza.dcc.calvoza.mjcp.PowerSupplyMessageType;

import java.util.ArrayList;
import java.util.List;

public class PowerSupplyGetCapabilitiesResponse extends AbstractMjcpPowerSupplyMessage {
    private List<ElectricDriverLevel> voltageLevels = new ArrayList<>();
    private List<ElectricDriverLevel> currentLevels = new ArrayList<>();
    private List<ElectricDriverLevel> sensitivityLevels = new ArrayList<>();

    /**
     * With no payload, all three lists stay empty, as set by the field initialisers.
     */
    public PowerSupplyGetCapabilitiesResponse() {
        super(0, 0, PowerSupplyMessageType.GET_CAPABILITIES_RESPONSE, 0, null);
    }

    public PowerSupplyGetCapabilitiesResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, PowerSupplyMessageType.GET_CAPABILITIES_RESPONSE, callback, payload);

        // Each level list takes one count byte followed by two bytes per level
        int index = 0;
        // The next offset is computed from the size of the returned list, so it lands correctly
        // only when that size matches the count byte that was read.
        this.voltageLevels = extractElectricDriverLevels(payload, index);
        // This skips the count byte plus two bytes per level. For example, two voltage levels put
        // the current list at index 1 + 2 × 2 = 5.
        index += 1 + (2 * this.voltageLevels.size());

        this.currentLevels = extractElectricDriverLevels(payload, index);
        index += 1 + (2 * this.currentLevels.size());

        this.sensitivityLevels = extractElectricDriverLevels(payload, index);
        index += 1 + (2 * this.sensitivityLevels.size());
    }

    public List<ElectricDriverLevel> getVoltageLevels() {
        return this.voltageLevels;
    }

    public List<ElectricDriverLevel> getCurrentLevels() {
        return this.currentLevels;
    }

    public List<ElectricDriverLevel> getSensitivityLevels() {
        return this.sensitivityLevels;
    }
}
