package com.calvoza.dcc.core;

/**
 * Possible connector types.
 *
 */
public enum PortAdapterType
{
    /**
     * Port uses the USB bus.
     */
    USB,

    /**
     * Port connects to a network route or an IP address.
     */
    NETWORK
}
