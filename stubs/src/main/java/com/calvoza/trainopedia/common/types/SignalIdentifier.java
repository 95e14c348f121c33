/*
 * Stand-in for com.calvoza.trainopedia.common.types.SignalIdentifier, an outside package that can't be had here.
 * Only the members this project calls; written from its callers.
 */
package com.calvoza.trainopedia.common.types;

import java.util.EnumSet;

public enum SignalIdentifier {
    TRACK_LEFT, TRACK_RIGHT, MOTOR_POSITIVE, MOTOR_NEGATIVE, EXTERNAL_VCC, CAPACITOR_POSITIVE, GND,
    F0f, F0r,
    AUXILIARY_01, AUXILIARY_02, AUXILIARY_03, AUXILIARY_04, AUXILIARY_05, AUXILIARY_06,
    AUXILIARY_07, AUXILIARY_08, AUXILIARY_09, AUXILIARY_10, AUXILIARY_11, AUXILIARY_12,
    AUXILIARY_13, AUXILIARY_14, AUXILIARY_15, AUXILIARY_16, AUXILIARY_17, AUXILIARY_18;

    /**
     * The signals a decoder function output can drive: the two headlights and the auxiliary outputs.
     */
    public static EnumSet<SignalIdentifier> drivableSignals() {
        return EnumSet.range(F0f, AUXILIARY_18);
    }
}
