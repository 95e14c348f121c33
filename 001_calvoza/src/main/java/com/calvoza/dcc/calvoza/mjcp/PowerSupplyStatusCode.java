/*
 * Pairs the power supply status OK with code 0x00 and ERROR with 0x01; fromKey returns the
 * matching constant, or null for any other code.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum PowerSupplyStatusCode {

    OK(0x00),
    ERROR(0x01);

    private int key;

    PowerSupplyStatusCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static PowerSupplyStatusCode fromKey(int key) {
        for (PowerSupplyStatusCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
