/*
 * Maps track sensor error codes, from NONE at 0 through DEVICE_NOT_FOUND at 3, to integer keys.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum TrackSensorErrorCode {
    NONE(0),
    GENERAL_FAILURE(1),
    INVALID_MESSAGE_TYPE(2),
    DEVICE_NOT_FOUND(3);

    private int key;

    TrackSensorErrorCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Linear lookup that returns null for any key outside 0-3, so callers must handle null.
     */
    public static TrackSensorErrorCode fromKey(int key) {
        for (TrackSensorErrorCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }

        return null;
    }
}
