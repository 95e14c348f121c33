/*
 * Maps numeric hardware keys to a designation string. The probe adapter uses the constant here to
 * decide whether a station is accepted.
 */
package com.calvoza.dcc.z21;

public enum Z21HardwareType {
    UNKNOWN(0,"Unknown Z21 compliant hardware"),
    Z21_BLACK_2012(512,"Z21 Black (until 2012)"),
    Z21_BLACK_2013(513,"Z21 Black (since 2013)"),
    SMARTRAIL_2012(514,"SmartRail"),
    Z21_WHITE_2013(515,"Z21 White"),
    Z21_WHITE_2016(516,"Z21 Start"),
    Z21_SINGLE_BOOSTER(517,"Z21 Single Booster"),
    Z21_DUAL_BOOSTER(518,"Z21 Dual Booster"),
    Z21_XL(529,"Z21 XL"),
    Z21_XL_BOOSTER(530,"Z21 XL Booster"),
    Z21_SWITCH_DECODER(769,"Z21 Switch Decoder"),
    Z21_SIGNAL_DECODER(770,"Z21 Signal Decoder");

    private int key;
    private String designation;

    Z21HardwareType(int key, String designation) {
        this.key = key;
        this.designation = designation;
    }

    public int getKey() {
        return key;
    }

    public String getDesignation() {
        return designation;
    }

    /**
     * Scans the constants in declaration order and returns the first with an equal key. A key with
     * no match, for example 999, returns UNKNOWN rather than null.
     */
    public static Z21HardwareType fromKey(int key) {
        for (Z21HardwareType type : Z21HardwareType.values()) {
            if (type.getKey() == key) {
                return type;
            }
        }
        return Z21HardwareType.UNKNOWN;
    }
}
