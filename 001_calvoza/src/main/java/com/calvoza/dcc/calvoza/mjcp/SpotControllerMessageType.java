/*
 * Pairs spot controller message kinds with integer codes, and fromKey maps a code back to its
 * constant by linear scan, or returns null when no constant matches.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum SpotControllerMessageType {

    /**
     * GENERIC_RESPONSE is 0x00 and STATE_NOTIFICATION is 0x01, as for the other controllers.
     */
    GENERIC_RESPONSE(0x00),
    STATE_NOTIFICATION(0x01),
    SET_SETTINGS(0x101),
    SET_SETTINGS_RESPONSE(0x102),
    GET_SETTINGS(0x103),
    GET_SETTINGS_RESPONSE(0x104),
    /**
     * Enumeration messages run 0x121 to 0x124, and per-port state and settings messages run 0x211
     * to 0x215.
     */
    ENUMERATE_PORTS(0x121),
    ENUMERATION_BEGIN(0x122),
    ENUMERATION_END(0x123),
    ENUMERATION_PORT(0x124),
    PORT_STATE_NOTIFICATION(0x211),
    PORT_SET_SETTINGS(0x212),
    PORT_SET_SETTINGS_RESPONSE(0x213),
    PORT_GET_SETTINGS(0x214),
    PORT_GET_SETTINGS_RESPONSE(0x215),
    /**
     * Port actions use 0x301 to 0x303, so fromKey(0x302), that is 770, returns PORT_SWITCH_ON and
     * fromKey(0x303) returns PORT_SWITCH_OFF.
     */
    PORT_RESET(0x301),
    PORT_SWITCH_ON(0x302),
    PORT_SWITCH_OFF(0x303);

    private int key;

    SpotControllerMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static SpotControllerMessageType fromKey(int key) {
        for (SpotControllerMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
