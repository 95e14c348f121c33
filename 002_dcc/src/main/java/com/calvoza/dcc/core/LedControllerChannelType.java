package com.calvoza.dcc.core;

import java.util.EnumSet;

/**
 * Flags used to describe the LED type of a LED controller's channel.
 * Values are described last to first and cumulative.
 * Ideally, should be set as follow: <c>FLASH | STROBE</c>.
 *
 */
public enum LedControllerChannelType
{
    /**
     * LED has an incandescent behaviour.
     */
    INCANDESCENT(1),

    /**
     * LED has a fluorescent behaviour.
     */
    FLUORESCENT(2),

    /**
     * Single-colour LED having a warm or cold white colours.
     */
    LED(4),

    /**
     * LED having FLASH-like behaviour such as short flash or double flash patterns at low brightness.
     */
    FLASH(8),

    /**
     * LED having STROBE-like behaviour such as fast flashing at maximum brightness.
     */
    STROBE(16);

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
    LedControllerChannelType(int key)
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
    public static LedControllerChannelType fromKey(int value)
    {
        // Matches one exact key only, so a combination such as 24 (FLASH | STROBE) gives null.
        for (LedControllerChannelType item : LedControllerChannelType.values())
        {
            if (item.getKey() == value)
            {
                return item;
            }
        }
        // Unknown or combined keys give null; use enumerationFromKeys for combinations.
        return null;
    }

    /**
     * Gets the enumeration values from a combination of underlying keys.
     * @param keys Underlying keys combination.
     * @return The enumeration values.
     */
    public static EnumSet<LedControllerChannelType> enumerationFromKeys(int keys)
    {
        EnumSet<LedControllerChannelType> results = EnumSet.noneOf(LedControllerChannelType.class);
        for (LedControllerChannelType item : LedControllerChannelType.values())
        {
            // An item is included only when all of its key bits are set, e.g. 24 gives FLASH and
            // STROBE, and 0 gives an empty set.
            if ((keys & item.key) == item.key)
            {
                results.add(item);
            }
        }
        // Bits matching no key are ignored, so 33 gives INCANDESCENT alone; the result is never
        // null.
        return results;
    }
}
