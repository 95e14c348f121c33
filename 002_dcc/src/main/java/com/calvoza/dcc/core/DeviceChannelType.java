/*
 * Kinds of function a device channel drives or senses; no numeric keys.
 */
package com.calvoza.dcc.core;

public enum DeviceChannelType {
    LED_DRIVER,
    MOTOR_DRIVER,
    SERVO_DRIVER,
    SOLENOID_DRIVER,
    TRACK_SENSOR,
    TRACK_INVERTER
}
