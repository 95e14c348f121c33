/*
 * Maps track inverter message types to integer keys. The keys come in four groups: 0-1, 257-260,
 * 289-292 and 529-533.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum TrackInverterMessageType {
    GENERIC_RESPONSE(0),
    STATE_NOTIFICATION(1),

    SET_SETTINGS(257),
    SET_SETTINGS_RESPONSE(258),
    GET_SETTINGS(259),
    GET_SETTINGS_RESPONSE(260),

    ENUMERATE(289),
    ENUMERATION_BEGIN(290),
    ENUMERATION_END(291),
    ENUMERATION_PORT(292),

    PORT_STATE_NOTIFICATION(529),
    PORT_SET_SETTINGS(530),
    PORT_SET_SETTINGS_RESPONSE(531),
    PORT_GET_SETTINGS(532),
    PORT_GET_SETTINGS_RESPONSE(533);

    private int key;

    TrackInverterMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Walks values() and returns the first constant whose key matches. For example, 292 gives
     * ENUMERATION_PORT, and 273 gives null because this enum has no key in that range.
     */
    public static TrackInverterMessageType fromKey(int key) {
        for (TrackInverterMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }

        return null;
    }
}
