package com.calvoza.dcc.core;

/**
 * Flags used to describe the state of a LED channel.
 * Values are described last to first and cumulative.
 * Ideally, should be set as follow: <c>OFF</c>.
 *
 */
public enum LedControllerChannelState
{
    /**
     * Indicates that the LED is not lighted up.
     */
    OFF(1),

    /**
     * Indicates that the LED is lighted up.
     */
    ON(2);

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
    LedControllerChannelState(int key)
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
    public static LedControllerChannelState fromKey(int value)
    {
        // Matches one exact key only: 1 gives OFF and 2 gives ON.
        for (LedControllerChannelState item : LedControllerChannelState.values())
        {
            if (item.getKey() == value)
            {
                return item;
            }
        }
        // Any other key gives null, 3 included, which is not read as OFF and ON together; callers
        // must handle null.
        return null;
    }
}
