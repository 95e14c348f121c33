/*
 * Base for power supply devices that tracks the current set of power states and notifies
 * registered listeners only when a new set differs from the stored one. The voltage, current and
 * sensitivity ranges, levels and sensors are left to subclasses. The listener list is guarded by
 * its own lock and copied before each notification, so callbacks run outside that lock.
 */
package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * This class implements PowerSupply device interface.
 *
 */
public abstract class AbstractPowerSupply extends AbstractDevice implements PowerSupply {

    /**
     * The current power state for this power supply
     */
    private EnumSet<PowerSupplyState> powerSupplyState = EnumSet.noneOf(PowerSupplyState.class);


    /**
     * An ArrayList accepts duplicates, so a listener added twice is notified twice, and one remove
     * call drops only one of its entries.
     */
    private ArrayList<PowerSupplyListener> listeners = new ArrayList<PowerSupplyListener>();


    /**
     * Constructor
     *
     * @param bus                        is the bus the device is located on
     * @param address                    is the device address on the bus
     * @param hardwareInformation        is the device hardware information
     * @param firmwareUpdateAdapter      is a reference to a firmware update device
     *                                   aware of the firmware revision supported by this implementation
     **/
    protected AbstractPowerSupply(Bus bus, int address, HardwareInformation hardwareInformation, FirmwareUpdateAdapter firmwareUpdateAdapter)
    {
        // The device's own bus address and device address are passed as its power-supply bus and
        // address, so the supply refers to itself, and the device is registered as not
        // stand-alone; a null bus throws here.
        super(bus, address, bus.getAddress(), address, DeviceType.POWER_SUPPLY, false, hardwareInformation, firmwareUpdateAdapter);
    }



    @Override
    public void addPowerSupplyListener(PowerSupplyListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removePowerSupplyListener(PowerSupplyListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }


    @Override
    public void setPowerSupplyState(EnumSet<PowerSupplyState> value) {
        // Two-way containment tests set equality: with stored {A} and new {A, B}, the first check
        // fails, match is false, and the new set is stored and announced.
        boolean match = this.powerSupplyState.containsAll(value);
        match &= value.containsAll(this.powerSupplyState);
        if (!match) {
            // The caller's set object itself becomes the state and is the same instance passed to
            // listeners.
            this.powerSupplyState = value;
            fireOnPowerStateChanged(powerSupplyState);
        }
    }

    @Override
    public EnumSet<PowerSupplyState> getPowerSupplyState() {
        return this.powerSupplyState;
    }




    @Override
    public abstract boolean isVoltageWritable();

    @Override
    public abstract List<ElectricDriverLevel> getVoltageRange();

    @Override
    public abstract  ElectricDriverLevel getVoltageLevel();


    @Override
    public abstract PowerSupplySensor getVoltageSensor();


    // -----------------------------------------------------------------------------------------------------------------

    @Override
    public abstract boolean isCurrentWritable();

    @Override
    public abstract List<ElectricDriverLevel> getCurrentRange();

    @Override
    public abstract ElectricDriverLevel getCurrentLevel();


    @Override
    public abstract  PowerSupplySensor getCurrentSensor();



    @Override
    public abstract  boolean isSensitivityWritable();

    @Override
    public abstract List<ElectricDriverLevel> getSensitivityRange();


    @Override
    public abstract ElectricDriverLevel getSensitivityLevel();



    // -----------------------------------------------------------------------------------------------------------------
    private Collection<PowerSupplyListener> cloneListeners() {
        // Taking a snapshot under the lock lets a listener add or remove listeners during its
        // callback without disturbing the loop.
        ArrayList<PowerSupplyListener> results = new ArrayList<PowerSupplyListener>();
        synchronized (listeners) {
            results.addAll(listeners);
        }
        return results;
    }


    /**
     * Listeners run one after another on the caller's thread in registration order, and an
     * exception from one skips the rest.
     */
    private void fireOnPowerStateChanged(EnumSet<PowerSupplyState> state) {
        for(PowerSupplyListener listener : cloneListeners()) listener.onPowerSupplyStateChanged(this, state);
    }


}
