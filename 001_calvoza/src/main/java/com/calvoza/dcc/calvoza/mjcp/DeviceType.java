/*
 * Pairs each device kind with a type code that fits in one byte (highest 0x50); fromKey walks all
 * thirteen constants and returns null when none matches, for example for 0x23 or 0x42.
 */
package com.calvoza.dcc.calvoza.mjcp;

public enum DeviceType {
    GATEWAY(0x00),
    BUS(0x01),
    DEVICE(0x02),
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

    DeviceType(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static DeviceType fromKey(int key) {
        for (DeviceType item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }
        return null;
    }

}
