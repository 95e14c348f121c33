/*
 * Pairs each direct-mode read result, one per block of 256 CVs, with its one-byte key and resolves
 * a received key back to a constant, falling back to UNKNOWN.
 */
package com.calvoza.dcc.xpressnet.v36.commandstation;

public enum CommandStationResponseType {

    DIRECT_MODE_READ_RESULT_1_TO_255((byte) 0x14),
    DIRECT_MODE_READ_RESULT_256_TO_511((byte) 0x15),
    DIRECT_MODE_READ_RESULT_512_TO_767((byte) 0x16),
    DIRECT_MODE_READ_RESULT_768_TO_1023((byte) 0x17),

    UNKNOWN((byte) 0xFF);

    private byte key;


    CommandStationResponseType(byte key) {
        this.key = key;
    }

    public byte getKey() {
        return key;
    }

    /**
     * Compares the signed byte as given, so pass the raw header byte; a key with no match returns
     * UNKNOWN rather than null.
     */
    public static CommandStationResponseType fromKey(byte key) {
        for (CommandStationResponseType item : CommandStationResponseType.values()) {
            if (item.getKey() == key)
                return item;
        }

        return UNKNOWN;
    }
}
