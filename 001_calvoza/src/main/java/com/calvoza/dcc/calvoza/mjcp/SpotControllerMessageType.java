package com.calvoza.dcc.calvoza.mjcp;

public enum SpotControllerMessageType {

    /**
     * STATE_NOTIFICATION is 0x00 here, not 0x01, and there is no GENERIC_RESPONSE. As a result,
     * fromKey(0x01) returns null for this enum.
     */
    STATE_NOTIFICATION(0x00),
    SET_SETTINGS(0x101),
    SET_SETTINGS_RESPONSE(0x102),
    GET_SETTINGS(0x103),
    GET_SETTINGS_RESPONSE(0x104),
    ENUMERATE_PORTS(0x121),
    ENUMERATION_BEGIN(0x122),
    ENUMERATION_END(0x123),
    ENUMERATION_PORT(0x124),
    PORT_STATE_NOTIFICATION(0x211),
    PORT_SET_SETTINGS(0x212),
    PORT_SET_SETTINGS_RESPONSE(0x213),
    PORT_GET_SETTINGS(0x214),
    PORT_GET_SETTINGS_RESPONSE(0x215),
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

    /**
     * Unknown keys, including 0x01, return null, so callers must check before dispatching.
     */
    public static SpotControllerMessageType fromKey(int key) {
        for (SpotControllerMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
