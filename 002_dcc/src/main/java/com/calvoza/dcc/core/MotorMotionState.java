package com.calvoza.dcc.core;

/**
 * Available motor motion states.
 *
 */
public enum MotorMotionState
{
    /**
     * Motor is not working.
     */
    IDLE(1),

    /**
     * Motor is moving forward, its speed is described by another value.
     */
    MOVING_FORWARD(2),

    /**
     * Motor is moving backward, its speed is described by another value.
     */
    MOVING_BACKWARD(4);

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
    MotorMotionState(int key)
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
    public static MotorMotionState fromKey(int value)
    {
        // Keys are powers of two, but only one exact key matches; 6 (forward and backward
        // together) gives null.
        for (MotorMotionState item : MotorMotionState.values())
        {
            if (item.getKey() == value)
            {
                return item;
            }
        }
        // Unknown or combined keys give null, which callers must handle.
        return null;
    }
}
