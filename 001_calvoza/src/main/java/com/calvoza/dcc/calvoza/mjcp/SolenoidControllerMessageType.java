/*
 * Pairs solenoid controller message kinds with integer codes, and fromKey maps a code back to its
 * constant or to null. Port enumeration runs 0x121 to 0x124, port state and settings run 0x211 to
 * 0x215, and port actions run 0x301 to 0x303, so fromKey(0x303), that is 771, returns
 * PORT_PULSE_B.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum SolenoidControllerMessageType {

    GENERIC_RESPONSE(0x00),
    STATE_NOTIFICATION(0x01),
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
    PORT_PULSE_A(0x302),
    PORT_PULSE_B(0x303);

    private int key;

    SolenoidControllerMessageType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static SolenoidControllerMessageType fromKey(int key) {
        for (SolenoidControllerMessageType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
