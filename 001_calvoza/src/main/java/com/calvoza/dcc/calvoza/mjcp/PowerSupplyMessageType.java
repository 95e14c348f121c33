/*
 * Pairs power supply message kinds with integer codes, and fromKey returns the constant for a code
 * or null. The switching commands sit next to each other, so 0x110 gives ON, 0x111 gives OFF and
 * 0x112 gives CALIBRATE.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum PowerSupplyMessageType {

    GENERIC_RESPONSE(0x00),
    STATE_NOTIFICATION(0x01),
    GET_CAPABILITIES(0x02),
    GET_CAPABILITIES_RESPONSE(0x03),
    SET_SETTINGS(0x101),
    SET_SETTINGS_RESPONSE(0x102),
    GET_SETTINGS(0x103),
    GET_SETTINGS_RESPONSE(0x104),
    ON(0x110),
    OFF(0x111),
    CALIBRATE(0x112);

    private int key;

    PowerSupplyMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static PowerSupplyMessageType fromKey(int key) {
        for (PowerSupplyMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
