/*
 * Maps the usage nibble of a decoder address response to a constant, with UNKNOWN for anything
 * else.
 */
package com.calvoza.dcc.xpressnet;

/**
 * How the command station uses a decoder address found in its stack, from the low nibble of the
 * decoder address response's identification byte (0x30 to 0x34).
 */
public enum XpressNetAddressUsage {
    NORMAL_DECODER((byte) 0x00),
    DOUBLE_HEADER((byte) 0x01),
    MULTI_UNIT_BASE((byte) 0x02),
    MULTI_UNIT((byte) 0x03),
    NOT_FOUND((byte) 0x04),
    /**
     * UNKNOWN's key 0xFF never equals a masked nibble, so UNKNOWN is reached only through the
     * fallback.
     */
    UNKNOWN((byte) 0xFF);

    private byte key;

    private XpressNetAddressUsage(byte key) {
        this.key = key;
    }

    public byte getKey() {
        return key;
    }

    /**
     * Only the low nibble is compared, so 0x30 maps to NORMAL_DECODER. Unlisted values map to
     * UNKNOWN rather than null.
     */
    public static XpressNetAddressUsage fromKey(byte key) {
        for (XpressNetAddressUsage item : XpressNetAddressUsage.values()) {
            if (item.getKey() == (byte) (key & 0x0F)) {
                return item;
            }
        }
        // Nibbles 0x05 to 0x0F end here.
        return UNKNOWN;
    }
}
