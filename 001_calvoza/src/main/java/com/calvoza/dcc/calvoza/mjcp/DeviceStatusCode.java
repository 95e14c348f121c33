/*
 * Pairs the device status OK with code 0 and ERROR with 1; fromKey returns the matching constant,
 * or null for any other code.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum DeviceStatusCode {

    OK(0),
    ERROR(1);

    private int key;

    DeviceStatusCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static DeviceStatusCode fromKey(int key) {
        for (DeviceStatusCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }
}
