/*
 * The two power-up modes of the command station; neither carries a byte key.
 */
package com.calvoza.dcc.xpressnet;

/**
 * The power-up mode of the command station: track power stays off (MANUAL) or comes back on
 * (AUTOMATIC) when the station starts.
 */
public enum XPressNetPowerMode {
    MANUAL,
    AUTOMATIC
}
