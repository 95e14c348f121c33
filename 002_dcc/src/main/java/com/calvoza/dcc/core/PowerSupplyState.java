package com.calvoza.dcc.core;

import java.util.EnumSet;

/**
 * Available power supply states.
 *
 */
public enum PowerSupplyState
{
    /**
     * Power supply is turned on.
     */
    ON(1, false),

    /**
     * Peak current overload flag.
     */
    PEAK_OVERLOAD(16, true),

    /**
     * Average current overload flag.
     */
    AVERAGE_OVERLOAD(32, true),

    /**
     * Power supply has detected an overvoltage flag.
     */
    VOLTAGE_FAULT(64, true),

    /**
     * Power supply has detected an electronic fault.
     */
    ELECTRONIC_FAULT(128, true);

    //--------------------------------------------------------------------------
    //  Fields
    //--------------------------------------------------------------------------

    /**
     * Underlying integer key used to differentiate flags.
     */
    private int key;

    /**
     * Tests if this state is a fault one.
     */
    private boolean fault;

    //--------------------------------------------------------------------------
    //  Properties
    //--------------------------------------------------------------------------

    /**
     * Gets the underlying integer key used to differentiate flags.
     * @return The key.
     */
    public int getKey()
    {
        return this.key;
    }

    /**
     * Tests if this state is a fault one.
     * @return True if fault, false otherwise.
     */
    public boolean isFault()
    {
        return this.fault;
    }

    //--------------------------------------------------------------------------
    //  Constructors
    //--------------------------------------------------------------------------

    /**
     * Simple constructor.
     * @param key   The underlying integer key used to differentiate flags.
     * @param fault True if this state is a fault one.
     */
    PowerSupplyState(int key, boolean fault)
    {
        // Only ON is not a fault; every other state marks a fault condition.
        this.key = key;
        this.fault = fault;
    }

    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Gets the enumeration values from a combination of underlying keys.
     * @param keys Underlying keys combination.
     * @return The set of values.
     */
    public static EnumSet<PowerSupplyState> fromKey(int keys)
    {
        EnumSet<PowerSupplyState> states = EnumSet.noneOf(PowerSupplyState.class);
        for (PowerSupplyState item : PowerSupplyState.values())
        {
            // Decodes a bitmask, e.g. 17 gives ON and PEAK_OVERLOAD, and 0 gives an empty set,
            // which is off with no fault.
            if ((keys & item.getKey()) == item.getKey())
            {
                states.add(item);
            }
        }
        // Bits 2, 4 and 8, and those above 128, match no state and are ignored; the result is
        // never null.
        return states;
    }
}
