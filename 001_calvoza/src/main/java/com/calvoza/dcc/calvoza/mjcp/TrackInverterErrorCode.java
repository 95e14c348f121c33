/*
 * Maps track inverter error codes, from NONE at 0 through DEVICE_NOT_FOUND at 3, to integer keys.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum TrackInverterErrorCode {
    NONE(0),
    GENERAL_FAILURE(1),
    INVALID_MESSAGE_TYPE(2),
    DEVICE_NOT_FOUND(3);

    private int key;

    TrackInverterErrorCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Linear lookup that returns null for any key outside 0-3, for example 4.
     */
    public static TrackInverterErrorCode fromKey(int key) {
        for (TrackInverterErrorCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }

        return null;
    }
}
