package com.calvoza.dcc.core;

/**
 * Describes all aspects of an option.
 *
 */
public interface OptionDescriptor
{
    /**
     * Gets the type of the option.
     * @return The type.
     */
    OptionType getType();

    /**
     * Gets the format of the option.
     * @return The format.
     */
    OptionContent getContent();

    /**
     * Gets the default value associated with the descriptor.
     * @return The default value.
     */
    String getDefaultValue();
}
