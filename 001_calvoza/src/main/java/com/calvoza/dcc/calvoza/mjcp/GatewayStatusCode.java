/*
 * Pairs the gateway status OK with code 0 and ERROR with 1; fromKey returns the matching constant,
 * or null for any other code.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum GatewayStatusCode {

    OK(0),
    ERROR(1);

    private int key;

    GatewayStatusCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static GatewayStatusCode fromKey(int key) {
        for (GatewayStatusCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
