/*
 * Pairs servo controller message kinds with integer codes, and fromKey maps a code back to its
 * constant or to null. Channel state and settings use 0x211 to 0x215, and the channel actions use
 * 0x301 and 0x302, so fromKey(0x302), that is 770, returns CHANNEL_MOVE_TO_ANGLE.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum ServoControllerMessageType {

    GENERIC_RESPONSE(0x00),
    STATE_NOTIFICATION(0x01),
    SET_SETTINGS(0x101),
    SET_SETTINGS_RESPONSE(0x102),
    GET_SETTINGS(0x103),
    GET_SETTINGS_RESPONSE(0x104),
    ENUMERATE(0x121),
    ENUMERATION_BEGIN(0x122),
    ENUMERATION_END(0x123),
    ENUMERATION_CHANNEL(0x124),
    CHANNEL_STATE_NOTIFICATION(0x211),
    CHANNEL_SET_SETTINGS(0x212),
    CHANNEL_SET_SETTINGS_RESPONSE(0x213),
    CHANNEL_GET_SETTINGS(0x214),
    CHANNEL_GET_SETTINGS_RESPONSE(0x215),
    CHANNEL_RESET(0x301),
    CHANNEL_MOVE_TO_ANGLE(0x302);

    private int key;

    ServoControllerMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static ServoControllerMessageType fromKey(int key) {
        for (ServoControllerMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
