package com.calvoza.dcc.lenz;

import com.calvoza.dcc.core.ElectricDriverLevel;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.PowerSupplySensor;
import com.calvoza.dcc.xpressnet.AbstractXpressNetPowerSupply;
import com.calvoza.dcc.xpressnet.XpressNetEmbeddedBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The Lenz power supply has very few settable parameters for the power supply.
 * It has twenty-three possible voltage levels in the range 11 volts to 22 volts.
 * It has six possible current limit choices in the range 2.5 amps to 5.0 amps. 
 * The power supply sensitivity cannot be set and is fixed at 0.5 amps.
 */
public class LenzPowerSupply extends AbstractXpressNetPowerSupply
{
    /**
     * Shared by every instance and handed out directly by getVoltageRange. Entries run in
     * ascending order, 11.0 to 22.0 in 0.5 steps: (22 - 11) / 0.5 + 1 = 23 levels.
     */
    private static List<ElectricDriverLevel> voltageLevels = new ArrayList<>();
    private static ElectricDriverLevel defaultVoltageLevel;
    private static List<ElectricDriverLevel> currentLevels;
    private static ElectricDriverLevel defaultCurrentLevel;
    private static List<ElectricDriverLevel> sensitivityLevels;
    private static ElectricDriverLevel defaultSensitivityLevel;
    
    /**
     * Runs once when the class loads, so the voltage and current lists exist before any
     * constructor runs. The sensitivity list stays empty until the first instance is built.
     */
    static
    {
        // The voltage can be set in 0.5 volt increments between 11 and 22 volts.
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_11.name(), BigDecimal.valueOf(11.0)));
        // BigDecimal.valueOf(double) keeps scale 1 here (11.5, and 11.0 rather than 11). Compare
        // levels with compareTo, since equals treats 11.0 and 11 as different.
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_11_5.name(), BigDecimal.valueOf(11.5)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_12.name(), BigDecimal.valueOf(12.0)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_12_5.name(), BigDecimal.valueOf(12.5)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_13.name(), BigDecimal.valueOf(13.0)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_13_5.name(), BigDecimal.valueOf(13.5)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_14.name(), BigDecimal.valueOf(14.0)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_14_5.name(), BigDecimal.valueOf(14.5)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_15.name(), BigDecimal.valueOf(15.0)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_15_5.name(), BigDecimal.valueOf(15.5)));
        // The default is the same object that sits in the list at index 10, so an identity or
        // equals check finds it in getVoltageRange.
        defaultVoltageLevel = new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_16.name(), BigDecimal.valueOf(16.0));
        voltageLevels.add(defaultVoltageLevel);
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_16_5.name(), BigDecimal.valueOf(16.5)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_17.name(), BigDecimal.valueOf(17.0)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_17_5.name(), BigDecimal.valueOf(17.5)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_18.name(), BigDecimal.valueOf(18.0)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_18_5.name(), BigDecimal.valueOf(18.5)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_19.name(), BigDecimal.valueOf(19.0)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_19_5.name(), BigDecimal.valueOf(19.5)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_20.name(), BigDecimal.valueOf(20.0)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_20_5.name(), BigDecimal.valueOf(20.5)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_21.name(), BigDecimal.valueOf(21.0)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_21_5.name(), BigDecimal.valueOf(21.5)));
        voltageLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_VOLTAGE_22.name(), BigDecimal.valueOf(22.0)));
        
        // The current limit can be set in 0.5 amp increments between 2.5 and 5 amps.
        currentLevels = new ArrayList<>();
        // Six ascending levels, 2.5 to 5.0. Each level name is the operation code constant name.
        currentLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_CURRENT_2_5.name(), BigDecimal.valueOf(2.5)));
        currentLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_CURRENT_3.name(), BigDecimal.valueOf(3.0)));
        currentLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_CURRENT_3_5.name(), BigDecimal.valueOf(3.5)));
        currentLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_CURRENT_4.name(), BigDecimal.valueOf(4.0)));
        currentLevels.add(new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_CURRENT_4_5.name(), BigDecimal.valueOf(4.5)));
        // The default current is the highest limit, the last entry at index 5.
        defaultCurrentLevel = new ElectricDriverLevel(LenzGatewayOperationCode.OPCODE_CURRENT_5.name(), BigDecimal.valueOf(5.0));
        currentLevels.add(defaultCurrentLevel);
        
        // A list of sensitivity levels for use by clients.
        sensitivityLevels = new ArrayList<>();
    }
    
    /**
     * Initializes a new instance of the {@link LenzPowerSupply} class with
     * the specified XpressNet embedded bus and {@link HardwareInformation}.
     * @param xpressNetEmbeddedBus The embedded bus to join.
     * @param hardwareInformation The information about the hardware.
     */
    protected LenzPowerSupply(XpressNetEmbeddedBus xpressNetEmbeddedBus, HardwareInformation hardwareInformation)
    {
        super(xpressNetEmbeddedBus, hardwareInformation);
        // The sensitivity list is shared, so its single fixed level is only added once.
        if (defaultSensitivityLevel == null)
        {
            // Named "DEFAULT" rather than after an operation code, because the sensitivity is not
            // set through the gateway.
            defaultSensitivityLevel = new ElectricDriverLevel("DEFAULT", BigDecimal.valueOf(0.5));
            sensitivityLevels.add(defaultSensitivityLevel);
        }
    }
    
    /**
     * Gets a flag that indicates if the voltage can be written by the client.
     * @return The flag that indicates if the voltage can be written.
     */
    @Override
    public boolean isVoltageWritable()
    {
        return true;
    }
    
    /**
     * Gets the allowed levels for the voltage in volts.
     * @return The list of allowed voltage levels.
     */
    @Override
    public List<ElectricDriverLevel> getVoltageRange()
    {
        // Returns the shared static list, so a change made by one caller is seen by all instances.
        return voltageLevels;
    }
    
    /**
     * Gets the current settings for the voltage level in volts.
     * @return The current voltage level.
     */
    @Override
    public ElectricDriverLevel getVoltageLevel()
    {
        // Always returns the default level. Nothing in this class assigns another value.
        return defaultVoltageLevel;
    }
    
    /**
     * Gets the sensor for the voltage level in volts.
     * @return Always null, as no voltage sensor is available.
     */
    @Override
    public PowerSupplySensor getVoltageSensor()
    {
        // Callers must handle null, because this supply reports no voltage sensor.
        return null;
    }
    
    /**
     * Gets a flag that indicates if the current can be written by the client.
     * @return The flag that indicates if the current can be written.
     */
    @Override
    public boolean isCurrentWritable()
    {
        return true;
    }
    
    /**
     * Gets the allowed levels for the current limit in amps.
     * @return The list of allowed current levels.
     */
    @Override
    public List<ElectricDriverLevel> getCurrentRange()
    {
        return currentLevels;
    }
    
    /**
     * Gets the current settings for the current limit in amps.
     * @return The current limit level.
     */
    @Override
    public ElectricDriverLevel getCurrentLevel()
    {
        // Always the default 5.0 amp level. Nothing in this class replaces it.
        return defaultCurrentLevel;
    }
    
    /**
     * Gets the sensor for the current limit in amps.
     * @return Always null, as no current sensor is available.
     */
    @Override
    public PowerSupplySensor getCurrentSensor()
    {
        return null;
    }
    
    /**
     * Gets a flag that indicates if the sensitivity can be written by the client.
     * @return The flag that indicates if the sensitivity can be written.
     */
    @Override
    public boolean isSensitivityWritable()
    {
        // False because only the one fixed 0.5 amp level exists.
        return false;
    }
    
    /**
     * Gets the allowed levels for the sensitivity in amps.
     * @return The list of allowed sensitivity levels.
     */
    @Override
    public List<ElectricDriverLevel> getSensitivityRange()
    {
        return sensitivityLevels;
    }
    
    /**
     * Gets the current settings for the sensitivity in amps.
     * @return The current sensitivity level.
     */
    @Override
    public ElectricDriverLevel getSensitivityLevel()
    {
        // Null until the first constructor has run, then the fixed 0.5 amp level for every
        // instance.
        return defaultSensitivityLevel;
    }
    
    /**
     * Sets the voltage, sensitivity, and current limit settings.
     * @param voltage The new level for the voltage.
     * @param current The new level for the current limit.
     * @param sensitivity The new level for the sensitivity.
     */
    @Override
    public void setSettings(ElectricDriverLevel voltage, ElectricDriverLevel current, ElectricDriverLevel sensitivity)
    {
    }

    @Override
    protected void internalStart()
    {
    }

    @Override
    protected void internalStop()
    {
    }
}
