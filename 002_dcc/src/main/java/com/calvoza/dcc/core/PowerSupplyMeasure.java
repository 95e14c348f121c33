package com.calvoza.dcc.core;

/**
 * Describes a minimal/average/maximal load measure of a sensor.
 *
 */
public class PowerSupplyMeasure
{
    //--------------------------------------------------------------------------
    //  Fields
    //--------------------------------------------------------------------------

    /**
     * Minimal measured electrical level (in the unit of the targeted value).
     */
    private int minimum;

    /**
     * Average measured electrical level (in the unit of the targeted value).
     */
    private int average;

    /**
     * Maximal measured electrical level (in the unit of the targeted value).
     */
    private int maximum;

    //--------------------------------------------------------------------------
    //  Properties
    //--------------------------------------------------------------------------

    /**
     * Gets the minimal measured electrical level (in the unit of the targeted value).
     * @return the minimal level.
     */
    public int getMinimum()
    {
        return minimum;
    }

    /**
     * Gets the average measured electrical level (in the unit of the targeted value).
     * @return the average level.
     */
    public int getAverage()
    {
        return average;
    }

    /**
     * Gets the maximal measured electrical level (in the unit of the targeted value).
     * @return the maximal level.
     */
    public int getMaximum()
    {
        return maximum;
    }

    //--------------------------------------------------------------------------
    //  Constructors
    //--------------------------------------------------------------------------

    /**
     * Default constructor.
     * @param minimum The minimal level.
     * @param average The average level.
     * @param maximum The maximal level.
     */
    public PowerSupplyMeasure(int minimum, int average, int maximum)
    {
        // The values are stored as given; nothing checks that minimum <= average <= maximum.
        this.minimum = minimum;
        // All three share the unit of the sensor's target value, e.g. 120, 450 and 900 for a
        // current in mA.
        this.average = average;
        this.maximum = maximum;
    }
}
