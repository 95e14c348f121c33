/*
 * Pairs the track driver status codes OK and ERROR with keys 0 and 1.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum TrackDriverStatusCode {
    OK(0),
    ERROR(1);

    private int key;

    TrackDriverStatusCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the matching constant, or null for any key other than 0 or 1.
     */
    public static TrackDriverStatusCode fromKey(int key) {
        for (TrackDriverStatusCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }

        return null;
    }
}
