package com.calvoza.dcc.calvoza.mjcp;

/**
 * Error codes returned if a bus message failed.
 */
public enum BusErrorCode {

    /**
     * No error.
     */
    NONE(0),

    /**
     * General failure.
     */
    GENERAL_FAILURE(1),

    /**
     * The message type is invalid.
     */
    INVALID_MESSAGE_TYPE(2),

    /**
     * The specified device is not found.
     */
    DEVICE_NOT_FOUND(3);

    private int key;

    BusErrorCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Scans the constants in turn. An unknown key returns null rather than throwing, so callers
     * must check for null.
     */
    public static BusErrorCode fromKey(int key) {
        for (BusErrorCode item : BusErrorCode.values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }
}
