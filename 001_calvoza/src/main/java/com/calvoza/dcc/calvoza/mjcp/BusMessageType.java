/*
 * Pairs each bus message kind with an integer code; fromKey scans the constants in declaration
 * order and returns the match or null, so 0x11 (17) gives BUS_GET_IDENTIFICATION while 0x111 (273)
 * gives BUS_ENUMERATE.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum BusMessageType {

    BUS_GENERIC_RESPONSE(0x00),
    BUS_STATE_NOTIFICATION(0x01),
    BUS_RESET(0x10),
    BUS_GET_IDENTIFICATION(0x11),
    BUS_GET_IDENTIFICATION_RESPONSE(0x12),
    BUS_REGISTER_NOTIFICATION(0x101),
    BUS_UNREGISTER_NOTIFICATION(0x102),
    BUS_ENUMERATE(0x111),
    BUS_ENUMERATION_BEGIN(0x112),
    BUS_ENUMERATION_END(0x113),
    BUS_ENUMERATION_DEVICE(0x114);

    private int key;

    BusMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static BusMessageType fromKey(int key) {
        for (BusMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
