/*
 * Pairs track driver error kinds with codes 0 to 3; fromKey scans the constants one by one and
 * returns null for any code outside that set.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum TrackDriverErrorCode {
    NONE(0),
    GENERAL_FAILURE(1),
    INVALID_MESSAGE_TYPE(2),
    DEVICE_NOT_FOUND(3);

    private int key;

    TrackDriverErrorCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static TrackDriverErrorCode fromKey(int key) {
        for (TrackDriverErrorCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }
}
