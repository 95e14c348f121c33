/*
 * Maps FunctionGroup values onto eight command groups. Each group's key has a single bit set, from
 * 0x01 to 0x80, so no two keys overlap and all eight ORed together give 0xFF.
 */
package com.calvoza.dcc.calvoza.mjcp;

import com.calvoza.dcc.configuration.FunctionGroup;

public enum TrackDriverFunctionCommandGroup {

    F0_F12    (0x01),
    F13_F20   (0x02),
    F21_F28   (0x04),
    F29_F36   (0x08),
    F37_F44   (0x10),
    F45_F52   (0x20),
    F53_F60   (0x40),
    F61_F68   (0x80);
    
    private int key;

    TrackDriverFunctionCommandGroup(int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    /**
     * F00_ONLY, F01_F04, F05_F08 and F09_F12 all map to F0_F12 (key 0x01), and each other listed
     * group maps to its namesake. Any unlisted constant returns null, and a null group throws
     * NullPointerException when the switch runs.
     */
    public static TrackDriverFunctionCommandGroup forGroup(FunctionGroup group) {
        switch (group) {
            case F00_ONLY:
            case F01_F04:
            case F05_F08:
            case F09_F12:
                return F0_F12;

            case F13_F20:
                return F13_F20;

            case F21_F28:
                return F21_F28;

            case F29_F36:
                return F29_F36;

            case F37_F44:
                return F37_F44;

            case F45_F52:
                return F45_F52;

            case F53_F60:
                return F53_F60;

            case F61_F68:
                return F61_F68;
            
            default:
                return null;
        }
    }
    
}
