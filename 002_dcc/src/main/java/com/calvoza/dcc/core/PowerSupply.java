package com.calvoza.dcc.core;

import java.util.EnumSet;
import java.util.List;

/**
 * Interface that defines the basic manipulation of a power supply device.
 *
 */
public interface PowerSupply extends Device
{
    /**
     * Adds a listener.
     * @param listener The listener.
     */
    void addPowerSupplyListener(PowerSupplyListener listener);

    /**
     * Removes a listener.
     * @param listener The listener.
     */
    void removePowerSupplyListener(PowerSupplyListener listener);


    /**
     * Tests if the voltage can be set.
     * @return True if editable, false otherwise.
     */
    boolean isVoltageWritable();

    /**
     * Gets the voltage range this PowerSupply.
     * If empty, the voltage level cannot be set.
     * @return The list of programmable voltages.
     */
    List<ElectricDriverLevel> getVoltageRange();

    /**
     * Gets the voltage level of this PowerSupply.
     * @return The current voltage level.
     */
    ElectricDriverLevel getVoltageLevel();

    /**
     * Gets the voltage sensor linked to this power supply.
     * @return The voltage sensor.
     */
    PowerSupplySensor getVoltageSensor();


    /**
     * Tests if the current can be set.
     * @return True if editable, false otherwise.
     */
    boolean isCurrentWritable();

    /**
     * Gets the current range this PowerSupply.
     * If empty, the current level cannot be set.
     * @return The list of programmable currents.
     */
    List<ElectricDriverLevel> getCurrentRange();

    /**
     * Gets the current level of this PowerSupply.
     * @return The current level.
     */
    ElectricDriverLevel getCurrentLevel();

    /**
     * Gets the current sensor linked to this power supply.
     * @return The current sensor.
     */
    PowerSupplySensor getCurrentSensor();


    /**
     * Tests if the sensitivity can be set.
     * @return True if editable, false otherwise.
     */
    boolean isSensitivityWritable();

    /**
     * Gets the sensitivity range this PowerSupply.
     * If empty, the sensitivity level cannot be set.
     * @return The list of programmable sensitivities.
     */
    List<ElectricDriverLevel> getSensitivityRange();

    /**
     * Gets the short circuit sensitivity level of this PowerSupply.
     * @return The short circuit sensitivity level.
     */
    ElectricDriverLevel getSensitivityLevel();


    /**
     * Sets the power supply settings.
     * @param voltageLevel     The new voltage level.
     * @param currentLevel     The new current level.
     * @param sensitivityLevel The new short-circuit sensitivity level.
     */
    void setSettings(ElectricDriverLevel voltageLevel, ElectricDriverLevel currentLevel, ElectricDriverLevel sensitivityLevel);


    /**
     * Calibrates the power supply.
     */
    void calibrate();

    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Turns on the PowerSupply device.
     */
    void powerOn();

    /**
     * Turns off the PowerSupply device.
     */
    void powerOff();

    /**
     * Sets the power supply state (uses the underlying settings).
     * @param states The states combination.
     */
    void setPowerSupplyState(EnumSet<PowerSupplyState> states);

    /**
     * Gets the current power supply state.
     * @return The states combination.
     */
    EnumSet<PowerSupplyState> getPowerSupplyState();
}
