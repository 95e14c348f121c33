package com.calvoza.dcc.core;

import com.lanrilia.framework.utils.model.StoredObject;

/**
 * Describes an option.
 *
 */
public interface OptionValue extends StoredObject
{
    /**
     * Gets the descriptor of the option.
     * @return The descriptor.
     */
    OptionDescriptor getDescriptor();

    /**
     * Sets the option as a boolean.
     * @param value The value.
     */
    void setBooleanValue(boolean value);

    /**
     * Gets the option as a boolean.
     * @return The value or the default value if not set.
     */
    boolean getBooleanValue();

    /**
     * Sets the option as an integer.
     * @param value The value.
     */
    void setIntegerValue(int value);

    /**
     * Gets the option as an integer.
     * @return The value or the default value if not set.
     */
    int getIntegerValue();

    /**
     * Sets the option as a float.
     * @param value The value.
     */
    void setFloatValue(float value);

    /**
     * Gets the option as a float.
     * @return The value or the default value if not set.
     */
    float getFloatValue();

    /**
     * Sets the option as a text.
     * @param value The text.
     */
    void setTextValue(String value);

    /**
     * Gets the option as a text.
     * @return The text or the default value if not set.
     */
    String getTextValue();
}
