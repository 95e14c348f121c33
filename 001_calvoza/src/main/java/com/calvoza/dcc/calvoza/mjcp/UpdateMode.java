/*
 * Pairs the update modes NONE and SUPPORT with keys 0 and 1.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum UpdateMode {
    NONE(0),
    SUPPORT(1);

    private int key;

    UpdateMode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Returns the matching constant, or null for any key other than 0 or 1.
     */
    public static UpdateMode fromKey(int key) {
        for (UpdateMode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }

        return null;
    }
}
