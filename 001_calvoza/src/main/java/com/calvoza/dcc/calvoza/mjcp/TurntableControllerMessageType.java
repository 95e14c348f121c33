/*
 * Maps turntable controller message types to integer keys. Key 0 is STATE_NOTIFICATION, and unlike
 * the other message type enums here there is no generic response.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum TurntableControllerMessageType {
    STATE_NOTIFICATION(0),

    SET_SETTINGS(257),
    SET_SETTINGS_RESPONSE(258),
    GET_SETTINGS(259),
    GET_SETTINGS_RESPONSE(260),

    ENUMERATE_PORTS(289),
    ENUMERATION_BEGIN(290),
    ENUMERATION_END(291),
    ENUMERATION_PORT(292),

    PORT_STATE_NOTIFICATION(529),
    PORT_SET_SETTINGS(530),
    PORT_SET_SETTINGS_RESPONSE(531),
    PORT_GET_SETTINGS(532),
    PORT_GET_SETTINGS_RESPONSE(533),

    PORT_RESET(769),
    PORT_MOVE_TO_ANGLE(770);

    private int key;

    TurntableControllerMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Linear scan returning the constant with a matching key or null. For example, 770 gives
     * PORT_MOVE_TO_ANGLE, and 1 gives null because this enum does not use key 1.
     */
    public static TurntableControllerMessageType fromKey(int key) {
        for (TurntableControllerMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }

        return null;
    }
}
