package com.calvoza.dcc.core;

/**
 * Available types of motor channels.
 *
 */
public enum MotorChannelType
{
    /**
     * Channel is always bi-directional.
     */
    CONTINUOUS(1),

    /**
     * A detector is connected to each end.
     */
    END_TO_END(2);

    //--------------------------------------------------------------------------
    //  Fields
    //--------------------------------------------------------------------------

    /**
     * Underlying integer key used to differentiate flags.
     */
    private int key;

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

    //--------------------------------------------------------------------------
    //  Constructors
    //--------------------------------------------------------------------------

    /**
     * Simple constructor.
     * @param key Underlying integer key used to differentiate flags.
     */
    MotorChannelType(int key)
    {
        this.key = key;
    }

    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Gets an enumeration value from its underlying key.
     * @param value Underlying key.
     * @return The enumeration value.
     */
    public static MotorChannelType fromKey(int value)
    {
        // Linear scan over the two values; the key must be exactly 1 or 2.
        for (MotorChannelType item : MotorChannelType.values())
        {
            if (item.getKey() == value)
            {
                return item;
            }
        }
        // Any other key gives null, so callers decoding device data must handle it.
        return null;
    }
}
