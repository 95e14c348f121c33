/*
 * Names the kinds of notification keyed by one byte, eight keys from 0x00 to 0xE0 in steps of
 * 0x20, and maps any other byte to UNKNOWN.
 */
package com.calvoza.dcc.xpressnet;

public enum XpressNetNotificationType {

    COMPUTER_INTERFACE_NOTIFICATION((byte) 0x00),
    COMPUTER_INTERFACE((byte) 0x20),
    ACCESSORY_DECODER((byte) 0x40),
    COMMAND_STATION((byte) 0x60),
    EMERGENCY_STOP((byte) 0x80),
    DEPRECATED_MULTIFUNCTION_DECODER((byte) 0xA0),
    DEPRECATED_DOUBLE_HEADER((byte) 0xC0),
    MULTIFUNCTION_DECODER((byte) 0xE0),
    UNKNOWN((byte) 0xFF);

    private byte key;

    private XpressNetNotificationType(byte key) {
        this.key = key;
    }

    public byte getKey() {
        return key;
    }

    /**
     * Compares whole bytes, so an unmasked 0x61 matches no constant and returns UNKNOWN.
     */
    public static XpressNetNotificationType fromKey(byte key) {
        for (XpressNetNotificationType item : XpressNetNotificationType.values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return UNKNOWN;
    }

}
