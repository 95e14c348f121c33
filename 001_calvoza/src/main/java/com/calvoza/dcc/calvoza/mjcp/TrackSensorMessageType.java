/*
 * Maps track sensor message types to integer keys. The keys fall in the groups 0-1, 257-260,
 * 289-292 and 529-533.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum TrackSensorMessageType {
    GENERIC_RESPONSE(0),
    STATE_NOTIFICATION(1),

    SET_SETTINGS(257),
    SET_SETTINGS_RESPONSE(258),
    GET_SETTINGS(259),
    GET_SETTINGS_RESPONSE(260),

    ENUMERATE(289),
    ENUMERATION_BEGIN(290),
    ENUMERATION_END(291),
    ENUMERATION_CHANNEL(292),

    CHANNEL_STATE_NOTIFICATION(529),
    CHANNEL_SET_SETTINGS(530),
    CHANNEL_SET_SETTINGS_RESPONSE(531),
    CHANNEL_GET_SETTINGS(532),
    CHANNEL_GET_SETTINGS_RESPONSE(533);

    private int key;

    TrackSensorMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the first constant whose key matches. For example, 531 gives
     * CHANNEL_SET_SETTINGS_RESPONSE, and a key missing from the list, such as 300, gives null.
     */
    public static TrackSensorMessageType fromKey(int key) {
        for (TrackSensorMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }

        return null;
    }
}
