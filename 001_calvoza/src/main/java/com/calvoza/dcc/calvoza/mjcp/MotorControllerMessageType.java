/*
 * Pairs motor controller message kinds with integer codes, and fromKey turns a code back into its
 * constant or null. The enumeration codes run 0x121 to 0x124; per-channel state and settings use
 * 0x211 to 0x215, and channel motion uses 0x301 to 0x304, so fromKey(0x304), that is 772, returns
 * CHANNEL_MOVE_BACKWARD.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum MotorControllerMessageType {
    GENERIC_RESPONSE(0x00),
    STATE_NOTIFICATION(0x01),
    SET_SETTINGS(0x101),
    SET_SETTINGS_RESPONSE(0x102),
    GET_SETTINGS(0x103),
    GET_SETTINGS_RESPONSE(0x104),
    ENUMERATE(0x121),
    ENUMERATION_BEGIN(0x122),
    ENUMERATION_END(0x123),
    ENUMERATION_PORT(0x124),
    CHANNEL_STATE_NOTIFICATION(0x211),
    CHANNEL_SET_SETTINGS(0x212),
    CHANNEL_SET_SETTINGS_RESPONSE(0x213),
    CHANNEL_GET_SETTINGS(0x214),
    CHANNEL_GET_SETTINGS_RESPONSE(0x215),
    CHANNEL_RESET(0x301),
    CHANNEL_IDLE(0x302),
    CHANNEL_MOVE_FORWARD(0x303),
    CHANNEL_MOVE_BACKWARD(0x304);

    private int key;

    MotorControllerMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static MotorControllerMessageType fromKey(int key) {
        for (MotorControllerMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
