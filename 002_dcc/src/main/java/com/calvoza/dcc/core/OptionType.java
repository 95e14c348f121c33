package com.calvoza.dcc.core;

/**
 * Flags used to describe the type of an option.
 * Values are described last to first and cumulative.
 *
 */
public enum OptionType
{
    //--------------------------------------------------------------------------
    //  Values
    //--------------------------------------------------------------------------

    /**
     * Name of the serial port.
     */
    SERIAL_PORT,

    /**
     * Serial transfer rate in  bauds.
     */
    SERIAL_BAUDS,

    /**
     * Serial parity bit settings.
     */
    SERIAL_PARITY,

    /**
     * Number of serial data bits (usually 8 bits).
     */
    SERIAL_DATA_BITS,

    /**
     * Number of serial stop bits (usually 1 bit).
     */
    SERIAL_STOP_BITS,

    /**
     * Serial flow control settings.
     */
    SERIAL_FLOW_CONTROL,

    /**
     * Target port of an udp/ip connection.
     */
    IP_TARGET_PORT,

    /**
     * Source port of an udp/ip connection.
     */
    IP_SOURCE_PORT,

    /**
     * Ip address.
     */
    IP_ADDRESS,

    /**
     * Protocol used to communicate.
     */
    IP_PROTOCOL,
}
