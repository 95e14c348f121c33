/*
 * Power supply of the embedded bus with fixed electrical settings. Voltage, current and
 * sensitivity each expose a one-entry range holding its default, and requests to change them are
 * ignored. Power on and off only send XpressNet requests. The on/off state changes only when the
 * matching notification comes back through the bus.
 */
package com.calvoza.dcc.z21;

import com.calvoza.dcc.core.AbstractPowerSupply;
import com.calvoza.dcc.core.ElectricDriverLevel;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.PowerSupplySensor;
import com.calvoza.dcc.core.PowerSupplyState;
import com.calvoza.dcc.xpressnet.v30.commandstation.PowerOffNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.ResumeOperationNotification;
import com.calvoza.dcc.xpressnet.v30.commandstation.ResumeOperationsRequest;
import com.calvoza.dcc.xpressnet.v30.commandstation.StopOperationsRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class Z21PowerSupply extends AbstractPowerSupply {
    /**
     * Each range list holds only its default level, so a range and its current level always agree.
     */
    private List<ElectricDriverLevel> voltageLevels = new ArrayList<>();
    private ElectricDriverLevel defaultVoltageLevel;
    private List<ElectricDriverLevel> currentLevels = new ArrayList<>();
    private ElectricDriverLevel defaultCurrentLevel;
    private List<ElectricDriverLevel> sensitivityLevels = new ArrayList<>();
    private ElectricDriverLevel defaultSensitivityLevel;

    public Z21PowerSupply(Z21Bus owner, HardwareInformation hardwareInformation) {
        super(owner, 1, hardwareInformation, null);
        // The three defaults (16.0, 3 and 0.5) are fixed at construction, and nothing in this
        // class changes them.
        defaultVoltageLevel = new ElectricDriverLevel("DEFAULT", BigDecimal.valueOf(16.0d));
        voltageLevels.add(defaultVoltageLevel);
        defaultCurrentLevel = new ElectricDriverLevel("DEFAULT", BigDecimal.valueOf(3d));
        currentLevels.add(defaultCurrentLevel);
        defaultSensitivityLevel = new ElectricDriverLevel("DEFAULT", BigDecimal.valueOf(0.5d));
        sensitivityLevels.add(defaultSensitivityLevel);
    }

    @Override
    protected void internalStart() {
        // Nothing to do
    }

    @Override
    protected void internalStop() {
        // Nothing to do
    }

    /**
     * Returns false because setSettings discards its arguments, so callers should not expect the
     * voltage to change.
     */
    @Override
    public boolean isVoltageWritable() {
        return false;
    }

    @Override
    public List<ElectricDriverLevel> getVoltageRange() {
        return voltageLevels;
    }

    @Override
    public ElectricDriverLevel getVoltageLevel() {
        return defaultVoltageLevel;
    }

    /**
     * All three values are dropped, which keeps every getter returning its constructor default.
     */
    @Override
    public void setSettings(ElectricDriverLevel voltageValue, ElectricDriverLevel currentValue, ElectricDriverLevel sensitivityValue) {
        // Settings are fixed, ignore command
    }

    /**
     * There is no voltage sensor, so callers must handle a null sensor; getCurrentSensor behaves
     * the same way.
     */
    @Override
    public PowerSupplySensor getVoltageSensor() {
        return null;
    }

    @Override
    public boolean isCurrentWritable() {
        return false;
    }

    @Override
    public List<ElectricDriverLevel> getCurrentRange() {
        return currentLevels;
    }

    @Override
    public ElectricDriverLevel getCurrentLevel() {
        return defaultCurrentLevel;
    }

    @Override
    public PowerSupplySensor getCurrentSensor() {
        return null;
    }

    @Override
    public boolean isSensitivityWritable() {
        return false;
    }

    @Override
    public List<ElectricDriverLevel> getSensitivityRange() {
        return sensitivityLevels;
    }

    @Override
    public ElectricDriverLevel getSensitivityLevel() {
        return defaultSensitivityLevel;
    }

    @Override
    public void calibrate() {
        // Nothing to do
    }

    @Override
    public void powerOn() {
        // Sends the request without touching the state. The state turns ON only when a
        // ResumeOperationNotification is later received.
        send(new ResumeOperationsRequest());
    }

    @Override
    public void powerOff() {
        // Like powerOn, this leaves the state alone until a PowerOffNotification arrives.
        send(new StopOperationsRequest());
    }


    /**
     * The gateway routes XpressNet messages here as well as to the XpressNet bus, which is how
     * these notifications reach this device.
     */
    @Override
    public void processReceivedMessage(Message message) {
        // The state is taken from the power broadcasts the station sends back.
        if (message instanceof ResumeOperationNotification) {
            setPowerSupplyState(EnumSet.of(PowerSupplyState.ON));
        } else if (message instanceof PowerOffNotification) {
            // Power off is shown as an empty state set, not as a separate OFF flag. Any other
            // message type leaves the state unchanged.
            setPowerSupplyState(EnumSet.noneOf(PowerSupplyState.class));
        }
    }

}
