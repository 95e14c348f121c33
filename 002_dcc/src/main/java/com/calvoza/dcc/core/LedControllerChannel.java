package com.calvoza.dcc.core;

import java.util.EnumSet;

/**
 * Interface that defines the basic manipulation of a LED controller channel.
 *
 */
public interface LedControllerChannel extends DeviceChannel
{
    /**
     * Gets the channel state.
     * @return The state.
     */
    LedControllerChannelState getLedChannelState();

    /**
     * Gets the supported LED types of this channel.
     * @return A set of supported types.
     */
    EnumSet<LedControllerChannelType> getSupportedTypes();

    /**
     * Gets the LED type this channel is currently configured.
     * @return The configured type.
     */
    LedControllerChannelType getLedChannelType();

    /**
     * Sets the LED type of this channel.
     * @param type The new LED type.
     */
    void setLedChannelType(LedControllerChannelType type);

    /**
     * Gets the on level maximum value.
     * @return The maximum value.
     */
    int getOnLevelMax();

    /**
     * Gets the on level of the channel.
     * @return The on level (unit: levels).
     */
    int getOnLevel();

    /**
     * Sets the on level for the selected channel.
     * @param value The on level (unit: levels).
     */
    void setOnLevel(int value);

    /**
     * Tests if the sub level is enabled on this LedController.
     * @return True if the sub level is enabled, false otherwise.
     */
    boolean isSubLevelEnabled();

    /**
     * Gets the sub level maximum value on this LedController.
     * @return The maximum value (unit: levels).
     */
    int getSubLevelMax();

    /**
     * Gets the sub level percentage (0% for minimum brightness to 100% for the on level).
     * Only useful for some LED types.
     * Raise an exception if sub levels are not supported.
     * @return The current sub level.
     */
    int getSubLevel();

    /**
     * Sets the sub level offset.
     * Only useful for some LED types.
     * Raise an exception if sub levels are not supported.
     * @param percent The relative level in percents (0% for minimum brightness to 100% for the on level).
     */
    void setSubLevel(int percent);

    /**
     * Tests if the individual on-delay can be set randomly by the LedController between a minimum and a maximum.
     * @return True if random, false otherwise.
     */
    boolean isRandomOnDelayEnabled();

    /**
     * Enables the random on delay function.
     * @param enabled Enables the function.
     */
    void setRandomOnDelayEnabled(boolean enabled);

    /**
     * Gets the programmed minimum delay before switching on (unit: 100 milliseconds).
     * @return The minimum delay.
     */
    int getOnDelayMin();

    /**
     * Sets the programmed minimum delay before switching on (unit: 100 milliseconds).
     * @param value The minimum delay.
     */
    void setOnDelayMin(int value);

    /**
     * Gets the programmed maximum delay before switching on (unit: 100 milliseconds).
     * @return The maximum delay.
     */
    int getOnDelayMax();

    /**
     * Sets the programmed maximum delay before switching on (unit: 100 milliseconds).
     * @param value The maximum delay.
     */
    void setOnDelayMax(int value);

    /**
     * Tests if the individual off-delay can be set randomly by the LedController between a minimum and a maximum.
     * @return True if random, false otherwise.
     */
    boolean isRandomOffDelayEnabled();

    /**
     * Enables the random off delay function.
     * @param enabled Enables the function.
     */
    void setRandomOffDelayEnabled(boolean enabled);

    /**
     * Gets the programmed minimum delay before switching off (unit: 100 milliseconds).
     * @return The minimum delay.
     */
    int getOffDelayMin();

    /**
     * Sets the programmed minimum delay before switching off (unit: 100 milliseconds).
     * @param value The minimum delay.
     */
    void setOffDelayMin(int value);

    /**
     * Gets the programmed maximum delay before switching off (unit: 100 milliseconds).
     * @return The maximum delay.
     */
    int getOffDelayMax();

    /**
     * Sets the programmed maximum delay before switching off (unit: 100 milliseconds).
     * @param value The maximum delay.
     */
    void setOffDelayMax(int value);

    /**
     * Applies changes those made to the LED channel settings (type, on level, off level, etc).
     */
    void applySettings();

    /**
     * Switches on the LED channel of this Led controller as its programmed behaviour (using underlying settings).
     */
    void switchOn();

    /**
     * Switches off the LED channel of this Led controller as its programmed behaviour (using underlying settings).
     */
    void switchOff();
}
