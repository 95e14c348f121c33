package com.calvoza.dcc.core;

/**
 * Flags used to describe the format of an option value.
 * Values are described last to first and cumulative.
 *
 */
public enum OptionContent
{
    /**
     * Value is a boolean.
     */
    BOOLEAN,

    /**
     * Value is an integer.
     */
    INTEGER,

    /**
     * Value is a float number.
     */
    FLOAT,

    /**
     * Value is a text string.
     */
    TEXT,

    /**
     * Value is a string chosen from a list of values.
     */
    ENUM_CHOICE,
}
