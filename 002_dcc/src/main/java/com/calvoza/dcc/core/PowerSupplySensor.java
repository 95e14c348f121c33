package com.calvoza.dcc.core;

import com.lanrilia.framework.utils.model.StoredObject;
import com.calvoza.dcc.configuration.ElectricalParameter;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Sensor measuring an electrical value of a power supply.
 *
 */
public class PowerSupplySensor implements StoredObject
{
    //--------------------------------------------------------------------------
    //  Fields
    //--------------------------------------------------------------------------

    /**
     * Uuid of the entity.
     */
    private UUID uuid = UUID.randomUUID();

    /**
     * Power supply linked to the sensor.
     */
    private PowerSupply powerSupply;

    /**
     * Measured electrical value.
     */
    private ElectricalParameter targetValue;

    /**
     * The collection of listeners.
     */
    private List<PowerSupplySensorListener> listeners = new ArrayList<>();

    /**
     * The measure of the sensor.
     */
    private PowerSupplyMeasure measure;

    //--------------------------------------------------------------------------
    //  Properties
    //--------------------------------------------------------------------------

    /**
     * Gets the UUID of the entity.
     * @return The UUID of the entity.
     */
    public UUID getUuid()
    {
        // Random per instance, not derived from the power supply or target value, so two sensors
        // for the same parameter get different ids.
        return uuid;
    }

    /**
     * Gets the power supply linked to the sensor.
     * @return The linked power supply.
     */
    public PowerSupply getPowerSupply()
    {
        return powerSupply;
    }

    /**
     * Gets the measured electrical value.
     * @return The measured electrical value.
     */
    public ElectricalParameter getTargetValue()
    {
        return targetValue;
    }

    //--------------------------------------------------------------------------
    //  Constructors
    //--------------------------------------------------------------------------

    /**
     * Default constructor.
     * @param powerSupply The power supply linked to the sensor.
     * @param targetValue The measured electrical value.
     */
    public PowerSupplySensor(PowerSupply powerSupply, ElectricalParameter targetValue)
    {
        this.powerSupply = powerSupply;
        this.targetValue = targetValue;
    }

    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Adds a listener.
     * @param listener The listener.
     */
    public void addPowerSupplySensorListener(PowerSupplySensorListener listener)
    {
        synchronized (listeners)
        {
            // The list allows duplicates; a listener added twice is notified twice, and each
            // remove drops one occurrence.
            listeners.add(listener);
        }
    }

    /**
     * Removes a listener.
     * @param listener The listener.
     */
    public void removePowerSupplySensorListener(PowerSupplySensorListener listener)
    {
        synchronized (listeners)
        {
            listeners.remove(listener);
        }
    }

    /**
     * Gets the measure of this sensor.
     * @return The measure.
     */
    public PowerSupplyMeasure getMeasure()
    {
        // Null until load is first called.
        return measure;
    }

    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Loads the sensor measure.
     * @param minimum The minimal level.
     * @param average The average level.
     * @param maximum The maximal level.
     */
    public void load(int minimum, int average, int maximum)
    {
        // A new measure object replaces the old one, so a caller holding an earlier measure keeps
        // its old values.
        measure = new PowerSupplyMeasure(minimum, average, maximum);
        // Listeners run on the thread that calls load, after the new measure is in place.
        this.fireOnStateChanged();
    }

    /**
     * Fire the PowerSupplySensorListener.onPowerSupplySensorStateChanged event.
     */
    private void fireOnStateChanged()
    {
        // Copied under the lock and notified outside it, so a listener may add or remove listeners
        // during its callback without a ConcurrentModificationException or a held lock.
        List<PowerSupplySensorListener> lst = new ArrayList<>();
        synchronized (listeners)
        {
            lst.addAll(listeners);
        }
        for (PowerSupplySensorListener listener : lst)
        {
            listener.onPowerSupplySensorStateChanged(this);
        }
    }
}
