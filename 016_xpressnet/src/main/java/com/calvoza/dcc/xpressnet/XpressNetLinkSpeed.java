/*
 * Holds one constant, the unknown link speed, and offers no lookup from a received byte.
 */
package com.calvoza.dcc.xpressnet;

/**
 * Link speed of the computer interface, as carried by the bauds request and response.
 */
public enum XpressNetLinkSpeed {
    BAUDRATE_UNKNOWN((byte) 0xFF);

    private byte key;

    private XpressNetLinkSpeed(byte key) {
        this.key = key;
    }

    public byte getKey() {
        return key;
    }
}
