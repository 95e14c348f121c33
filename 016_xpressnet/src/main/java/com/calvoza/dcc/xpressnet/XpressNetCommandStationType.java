/*
 * Identifies the command station model from the type byte of the version response and gives each
 * model a display designation.
 */
package com.calvoza.dcc.xpressnet;

/**
 * The command station type reported in the version response.
 */
public enum XpressNetCommandStationType {
    LZ100((byte) 0x00, "LZ100"),
    DPC((byte) 0x02, "DPC"),
    LOKMAUSII((byte) 0x04, "LOKMAUS II"),
    Z21((byte) 0x12, "Z21"),
    /**
     * 0xFF is both UNKNOWN's key and the fallback, so that byte and any unlisted byte give the
     * same result.
     */
    UNKNOWN((byte) 0xFF, "Unknown");

    private byte key;
    private String designation;

    private XpressNetCommandStationType(byte key, String designation) {
        this.key = key;
        this.designation = designation;
    }

    public byte getKey() {
        return key;
    }

    public String getDesignation() {
        return designation;
    }

    /**
     * Linear scan of the constants. Unlisted bytes map to UNKNOWN rather than null.
     */
    public static XpressNetCommandStationType fromKey(byte key) {
        for (XpressNetCommandStationType item : XpressNetCommandStationType.values()) {
            // Exact byte match; 0x12, for example, gives Z21.
            if (item.getKey() == key) {
                return item;
            }
        }
        return UNKNOWN;
    }
}
