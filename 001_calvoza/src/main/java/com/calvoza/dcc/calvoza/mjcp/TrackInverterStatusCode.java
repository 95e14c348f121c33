/*
 * Pairs the track inverter status codes OK and ERROR with keys 0 and 1.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum TrackInverterStatusCode {
    OK(0),
    ERROR(1);

    private int key;

    TrackInverterStatusCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the matching constant, or null for any key other than 0 or 1.
     */
    public static TrackInverterStatusCode fromKey(int key) {
        for (TrackInverterStatusCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }

        return null;
    }
}
