/*
 * Pairs gateway error kinds with codes 0 to 3, where code 3 is BUS_NOT_FOUND; fromKey scans the
 * constants and returns null for any other code.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum GatewayErrorCode {
    NONE(0),
    GENERAL_FAILURE(1),
    INVALID_MESSAGE_TYPE(2),
    BUS_NOT_FOUND(3);

    private int key;

    GatewayErrorCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static GatewayErrorCode fromKey(int key) {
        for (GatewayErrorCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }
}
