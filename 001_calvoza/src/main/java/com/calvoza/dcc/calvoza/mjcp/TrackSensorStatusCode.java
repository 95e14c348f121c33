/*
 * Pairs the track sensor status codes OK and ERROR with keys 0 and 1.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum TrackSensorStatusCode {
    OK(0),
    ERROR(1);

    private int key;

    TrackSensorStatusCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the matching constant, or null for any key other than 0 or 1.
     */
    public static TrackSensorStatusCode fromKey(int key) {
        for (TrackSensorStatusCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }

        return null;
    }
}
