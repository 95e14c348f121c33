/*
 * Lists the values of the output mode select CV, each paired with the EsuDeviceType it drives.
 * fromKey turns a raw CV value back into a mode, and the light settings derive a LightType from
 * that mode.
 */
package com.calvoza.dcc.esu.configuration;

public enum EsuLightMode {
    /**
     * Keys 1 to 18 are light modes and 21 to 31 belong to other devices. There is no entry for 19
     * or 20, so fromKey gives null for them. Declaration order matters, because
     * EsuLightChannelSettings.store walks values() and writes the first mode whose type matches.
     */
    DIMMABLE_LED(1, EsuDeviceType.LIGHT),
    DIMMABLE_OIL(2, EsuDeviceType.LIGHT),
    FIXED_FIREBOX(3, EsuDeviceType.LIGHT),
    ADAPTIVE_FIREBOX(4, EsuDeviceType.LIGHT),
    SINGLE_PULSE_STROBE(5, EsuDeviceType.LIGHT),
    DOUBLE_PULSE_STROBE(6, EsuDeviceType.LIGHT),
    ROTARY_BEACON(7, EsuDeviceType.LIGHT),
    PRIME_STRATO(8, EsuDeviceType.LIGHT),
    DITCH_TYPE_1(9, EsuDeviceType.LIGHT),
    DITCH_TYPE_2(10, EsuDeviceType.LIGHT),
    OSCILLATOR(11, EsuDeviceType.LIGHT),
    BLINKING(12, EsuDeviceType.LIGHT),
    MARS(13, EsuDeviceType.LIGHT),
    GYRA(14, EsuDeviceType.LIGHT),
    FRED(15, EsuDeviceType.LIGHT),
    FLUORESCENT(16, EsuDeviceType.LIGHT),
    ENERGY_SAVING(17, EsuDeviceType.LIGHT),
    SINGLE_STOBE_RANDOM(18, EsuDeviceType.LIGHT),
    ESU_COUPLER_COMPATIBILITY(21, EsuDeviceType.COUPLER),
    SOUND_CONTROLLED_SMOKE_UNIT(22, EsuDeviceType.SMOKE),
    FAN_CONTROL(23, EsuDeviceType.FAN),
    SEUTHE_SMOKE_UNIT(24, EsuDeviceType.SMOKE),
    STEAM_TRIGGER(25, EsuDeviceType.SMOKE),
    EXTERNALY_CONTROLLED_SMOKE_UNIT(26, EsuDeviceType.SMOKE),
    SERVO_1_TO_6(27, EsuDeviceType.SERVO),
    CONVENTIONAL_COUPLER(28, EsuDeviceType.COUPLER),
    ROCO_COUPLER(29, EsuDeviceType.COUPLER),
    PANTO_CONTROL(30, EsuDeviceType.PANTOGRAPH),
    POWERPACK_CONTROL(31, EsuDeviceType.POWER_PACK);

    private int key;

    private EsuDeviceType deviceType;

    EsuLightMode(int key, EsuDeviceType deviceType) {
        this.key = key;
        this.deviceType = deviceType;
    }

    public int getKey() {
        return key;
    }

    /**
     * Lets callers tell light modes from coupler, smoke, fan, servo, pantograph and power pack
     * modes. For example, FAN_CONTROL (23) gives FAN.
     */
    public EsuDeviceType getDeviceType() {
        return deviceType;
    }

    /**
     * Linear search over values(); any key without an entry gives null.
     */
    public static EsuLightMode fromKey(int key) {
        for (EsuLightMode item : EsuLightMode.values()) {
            if (key == item.getKey()) {
                return item;
            }
        }

        return null;
    }
}
