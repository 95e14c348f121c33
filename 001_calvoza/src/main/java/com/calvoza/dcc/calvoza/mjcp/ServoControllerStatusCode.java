/*
 * Pairs the servo controller status OK with code 0x00 and ERROR with 0x01; fromKey returns the
 * matching constant, or null for any other code.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum ServoControllerStatusCode {

    OK(0x00),
    ERROR(0x01);

    private int key;

    ServoControllerStatusCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static ServoControllerStatusCode fromKey(int key) {
        for (ServoControllerStatusCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
