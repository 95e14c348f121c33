package com.calvoza.dcc.core;

import java.util.Collection;
import java.util.Map;

/**
 * Interface for holding port options and settings to give to port adapters in order to open/connect
 * them to an external device.
 *
 */
public interface PortAdapterSettings
{
    //--------------------------------------------------------------------------
    //  Properties
    //--------------------------------------------------------------------------

    /**
     * Gets the type of the adapter.
     * @return The type.
     */
    PortAdapterType getType();

    /**
     * Gets the value of an option.
     * @param optionType The type of the option.
     * @return The stored option.
     */
    OptionValue getOption(OptionType optionType);

    /**
     * Sets the value of an option.
     * @param optionType The type of the option.
     * @param value      The new option value.
     * @return The stored option.
     */
    OptionValue setOption(OptionType optionType, String value);

    /**
     * Sets the value of an option.
     * @param optionType The type of the option.
     * @param value      The new option value.
     * @return The stored option.
     */
    OptionValue setOption(OptionType optionType, int value);

    /**
     * Sets the value of an option.
     * @param optionType The type of the option.
     * @param value      The new option value.
     * @return The stored option.
     */
    OptionValue setOption(OptionType optionType, boolean value);

    /**
     * Gets all the options stored in the settings set.
     * @return A collection of value descriptors.
     */
    Collection<OptionValue> getOptions();

    /**
     * Gets all the options stored in the settings set.
     * @return A collection of value.
     */
    Map<OptionType, OptionValue> getOptionMap();
}
