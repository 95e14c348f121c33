/*
 * Maps transaction result codes UNKNOWN, ERROR and SUCCESS to keys 0, 1 and 2.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10;

public enum TransactionResultCode {
    UNKNOWN(0),
    ERROR(1),
    SUCCESS(2);

    private int key;

    TransactionResultCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Unlike the other lookups here, an unmatched key falls back to UNKNOWN instead of null, so 7
     * yields UNKNOWN just as 0 does.
     */
    public static TransactionResultCode fromKey(int key) {
        for (TransactionResultCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }

        return UNKNOWN;
    }
}
