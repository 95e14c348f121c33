/*
 * Maps decoder option flags to single bits of one byte and turns an option value into the set of
 * flags it contains.
 */
package com.calvoza.dcc.core;

import java.util.EnumSet;

public enum DecoderOptionFlag {

    REVERSE_DIRECTION (1),
    ALTERNATE_F0_LOCATION (2),
    ALTERNATE_POWER_SOURCE (4),
    RAILCOM_ENABLED (8),
    SPEED_TABLE_ENABLED (16),
    LONG_ADDRESS (32),
    OUTPUT_ADDRESS_MODE (64),
    ACCESSORY_DECODER (128);

    private int value;

    DecoderOptionFlag (int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    /**
     * Tests each flag's bit against the value; null yields an empty set and bits above 128 are
     * ignored. For 41, which is 32 + 8 + 1, the result is LONG_ADDRESS, RAILCOM_ENABLED and
     * REVERSE_DIRECTION.
     */
    public static EnumSet<DecoderOptionFlag> fromOptions (Integer value) {
        EnumSet<DecoderOptionFlag> result = EnumSet.noneOf(DecoderOptionFlag.class);
        if (value == null) {
            return result;
        }
        int iv = value.intValue();
        for (DecoderOptionFlag item : DecoderOptionFlag.values()) {
            if ((iv & item.getValue()) == item.getValue()) {
                result.add(item);
            }
        }
        return result;
    }

}
