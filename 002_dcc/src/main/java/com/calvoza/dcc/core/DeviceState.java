/*
 * Device lifecycle states, each with an integer key. fromKey scans values() and returns null for a
 * key no state has, such as 0x05.
 */
package com.calvoza.dcc.core;

public enum DeviceState {
    UNKNOWN(0x00),
    STOPPED(0x01),
    STARTED(0x02);

    private int key;

    private DeviceState(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static DeviceState fromKey(int key) {
        for (DeviceState item : DeviceState.values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }
}
