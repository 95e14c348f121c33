/*
 * Resolves a response byte to one of eight named kinds or UNKNOWN; 0x20 gives COMPUTER_INTERFACE
 * here, not COMMAND_STATION as in the request enum, so the right enum must be chosen for the
 * message direction.
 */
package com.calvoza.dcc.xpressnet;

public enum XpressNetResponseType {

    /**
     * Keys are header high nibbles, as in XpressNetNotificationType.
     */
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

    private XpressNetResponseType(byte key) {
        this.key = key;
    }

    public byte getKey() {
        return key;
    }

    /**
     * Linear scan with exact byte equality, so 0xE1 returns UNKNOWN rather than
     * MULTIFUNCTION_DECODER.
     */
    public static XpressNetResponseType fromKey(byte key) {
        for (XpressNetResponseType item : XpressNetResponseType.values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return UNKNOWN;
    }

}
