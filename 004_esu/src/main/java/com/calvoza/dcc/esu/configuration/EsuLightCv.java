/*
 * Names the CVs of a light output's settings, each with an integer key. v4Values and v5Values give
 * the two CV layouts, which differ only by SPECIAL_FUNCTION_3.
 */
package com.calvoza.dcc.esu.configuration;

import java.util.EnumSet;

/**
 * CVs supporting lights.
 *
 */
public enum EsuLightCv {
    /**
     * Its key of -1 is outside the 0 to 5 keys of the others. fromKey(-1) still returns it.
     */
    SPECIAL_FUNCTION_3(-1),
    MODE_SELECT_CV(0),
    SWITCHING_ON_OFF_DELAYS(1),
    AUTOMATIC_SWITCH_OFF(2),
    BRIGHTNESS(3),
    SPECIAL_FUNCTION_1(4),
    SPECIAL_FUNCTION_2(5);

    private int key;

    EsuLightCv(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public static EnumSet<EsuLightCv> v4Values() {
        return EnumSet.of(
                MODE_SELECT_CV,
                SWITCHING_ON_OFF_DELAYS,
                AUTOMATIC_SWITCH_OFF,
                BRIGHTNESS,
                SPECIAL_FUNCTION_1,
                SPECIAL_FUNCTION_2);
    }

    public static EnumSet<EsuLightCv> v5Values() {
        return EnumSet.of(
                MODE_SELECT_CV,
                SWITCHING_ON_OFF_DELAYS,
                AUTOMATIC_SWITCH_OFF,
                BRIGHTNESS,
                SPECIAL_FUNCTION_1,
                SPECIAL_FUNCTION_2,
                SPECIAL_FUNCTION_3);
    }

    /**
     * Linear search by key. Keys are distinct, so at most one entry matches, and an unknown key
     * gives null.
     */
    public static EsuLightCv fromKey(int key) {
        for (EsuLightCv item : values()) {
            if (item.getKey() == key) {
                return item;
            }
        }

        return null;
    }
}
