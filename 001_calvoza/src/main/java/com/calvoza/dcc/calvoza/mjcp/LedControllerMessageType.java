/*
 * Pairs LED controller message kinds with integer codes and maps a code back through fromKey, or
 * to null when none matches. Channel messages sit at 0x211 to 0x215 for state and settings and
 * 0x301 to 0x303 for actions, so fromKey(0x302), that is 770, returns CHANNEL_SWITCH_ON.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum LedControllerMessageType {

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
    CHANNEL_SWITCH_ON(0x302),
    CHANNEL_SWITCH_OFF(0x303);

    private int key;

    LedControllerMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static LedControllerMessageType fromKey(int key) {
        for (LedControllerMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
