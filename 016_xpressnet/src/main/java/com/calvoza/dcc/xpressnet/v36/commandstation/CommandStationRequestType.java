/*
 * Pairs each direct-mode read or write request with the one-byte key that opens its request
 * buffer, one key per block of 256 CVs, and turns a received key back into a constant through
 * fromKey.
 */
package com.calvoza.dcc.xpressnet.v36.commandstation;

public enum CommandStationRequestType {

    DIRECT_MODE_READ_1_TO_255((byte) 0x18),
    DIRECT_MODE_READ_256_TO_511((byte) 0x19),
    DIRECT_MODE_READ_512_TO_767((byte) 0x1A),
    DIRECT_MODE_READ_768_TO_1023((byte) 0x1B),

    DIRECT_MODE_WRITE_1_TO_255((byte) 0x1C),
    DIRECT_MODE_WRITE_256_TO_511((byte) 0x1D),
    DIRECT_MODE_WRITE_512_TO_767((byte) 0x1E),
    DIRECT_MODE_WRITE_768_TO_1023((byte) 0x1F),

    /**
     * Fallback returned by fromKey for any key that matches none of the eight request constants.
     */
    UNKNOWN((byte) 0xFF);

    private byte key;


    CommandStationRequestType(byte key) {
        this.key = key;
    }

    public byte getKey() {
        return key;
    }

    /**
     * Scans values() in declaration order; a byte matching no request key yields UNKNOWN, never
     * null.
     */
    public static CommandStationRequestType fromKey(byte key) {
        for (CommandStationRequestType item : CommandStationRequestType.values()) {
            if (item.getKey() == key)
                return item;
        }

        return UNKNOWN;
    }
}
