package com.calvoza.dcc.core;

/**
 * Available motor motion types.
 *
 */
public enum MotorMotionType
{
    /**
     * Motor acceleration and braking, motor stops on its own.
     */
    LINEAR(1),

    /**
     * Motor stops without deceleration.
     */
    PARABOLIC(2);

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
    MotorMotionType(int key)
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
    public static MotorMotionType fromKey(int value)
    {
        // Linear scan over the two values; the key must be exactly 1 or 2.
        for (MotorMotionType item : MotorMotionType.values())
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
