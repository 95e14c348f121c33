/*
 * Pairs device message kinds with integer codes, and fromKey finds the constant for a code by
 * linear scan or returns null. The codes fall into four hex clusters: 0x00 to 0x10, 0x101 to
 * 0x102, 0x201 to 0x204 and 0x301 to 0x304; a code between clusters, such as 0x200, matches
 * nothing.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum DeviceMessageType {

    GENERIC_RESPONSE(0x00),
    STATE_NOTIFICATION(0x01),
    RESET(0x10),
    GET_IDENTIFICATION(0x101),
    GET_IDENTIFICATION_RESPONSE(0x102),
    GET_UPDATE_URL(0x201),
    GET_UPDATE_URL_RESPONSE(0x202),
    GET_UPDATE_DATA(0x203),
    GET_UPDATE_DATA_RESPONSE(0x204),
    UPLOAD_FIRMWARE_NEXT_RESPONSE(0x301),
    UPLOAD_FIRMWARE_BEGIN(0x302),
    UPLOAD_FIRMWARE_NEXT(0x303),
    UPLOAD_FIRMWARE_END(0x304);

    private int key;

    DeviceMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static DeviceMessageType fromKey(int key) {
        for (DeviceMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
