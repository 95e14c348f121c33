/*
 * Device kinds, each with an integer key. Related kinds share a hex range, for example 0x20 to
 * 0x22 for track devices and 0x30 to 0x32 for controllers.
 */
package com.calvoza.dcc.core;

public enum DeviceType {
    GATEWAY(0x00),
    BUS(0x01),
    POWER_SUPPLY(0x10),
    TRACK_DRIVER(0x20),
    TRACK_SENSOR(0x21),
    TRACK_INVERTER(0x22),
    MOTOR_CONTROLLER(0x30),
    SERVO_CONTROLLER(0x31),
    SOLENOID_CONTROLLER(0x32),
    LED_CONTROLLER(0x40),
    SPOT_CONTROLLER(0x41),
    TURNTABLE_CONTROLLER(0x50);

    private int key;

    private DeviceType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * Linear search over all kinds. It returns null for a key no kind uses, such as 0x02, so
     * callers must handle null.
     */
    public static DeviceType fromKey(int key) {
        for (DeviceType item : DeviceType.values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }
}
