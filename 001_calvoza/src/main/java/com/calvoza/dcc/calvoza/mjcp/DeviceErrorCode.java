/*
 * Pairs device error kinds with codes 0 to 3; fromKey scans the constants one by one and returns
 * null for any code outside that set, such as 4.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum DeviceErrorCode {
    NONE(0),
    GENERAL_FAILURE(1),
    INVALID_MESSAGE_TYPE(2),
    DEVICE_NOT_FOUND(3);

    private int key;

    DeviceErrorCode(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static DeviceErrorCode fromKey(int key) {
        for (DeviceErrorCode item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }
}
