/*
 * A fixed table of 24 constants, each pairing a signal output and an alternate flag with one of
 * three action CVs (CONTROL_K, CONTROL_L, CONTROL_M) and a single bit within it. Each CV carries
 * eight entries with masks rising from 0x01 to 0x80, so every bit of the three CVs is assigned
 * exactly once.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.esu.configuration.v50.V50ActionCv;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

public enum EsuSignalMapping
{
    /**
     * CONTROL_K holds F0f, F0r and AUXILIARY_01 to 06, all with alternate false; F0f_01 is bit 0
     * (0x01) and AUXILIARY_06 bit 7 (0x80).
     */
    F0f_01(SignalIdentifier.F0f, false, V50ActionCv.CONTROL_K, 0x01),
    F0r_01(SignalIdentifier.F0r, false, V50ActionCv.CONTROL_K, 0x02),
    AUXILIARY_01_01(SignalIdentifier.AUXILIARY_01, false, V50ActionCv.CONTROL_K, 0x04),
    AUXILIARY_02_01(SignalIdentifier.AUXILIARY_02, false, V50ActionCv.CONTROL_K, 0x08),
    AUXILIARY_03(SignalIdentifier.AUXILIARY_03, false, V50ActionCv.CONTROL_K, 0x10),
    AUXILIARY_04(SignalIdentifier.AUXILIARY_04, false, V50ActionCv.CONTROL_K, 0x20),
    AUXILIARY_05(SignalIdentifier.AUXILIARY_05, false, V50ActionCv.CONTROL_K, 0x40),
    AUXILIARY_06(SignalIdentifier.AUXILIARY_06, false, V50ActionCv.CONTROL_K, 0x80),
    
    /**
     * CONTROL_L continues the run with AUXILIARY_07 to 14, again with alternate false.
     */
    AUXILIARY_07(SignalIdentifier.AUXILIARY_07, false, V50ActionCv.CONTROL_L, 0x01),
    AUXILIARY_08(SignalIdentifier.AUXILIARY_08, false, V50ActionCv.CONTROL_L, 0x02),
    AUXILIARY_09(SignalIdentifier.AUXILIARY_09, false, V50ActionCv.CONTROL_L, 0x04),
    AUXILIARY_10(SignalIdentifier.AUXILIARY_10, false, V50ActionCv.CONTROL_L, 0x08),
    AUXILIARY_11(SignalIdentifier.AUXILIARY_11, false, V50ActionCv.CONTROL_L, 0x10),
    AUXILIARY_12(SignalIdentifier.AUXILIARY_12, false, V50ActionCv.CONTROL_L, 0x20),
    AUXILIARY_13(SignalIdentifier.AUXILIARY_13, false, V50ActionCv.CONTROL_L, 0x40),
    AUXILIARY_14(SignalIdentifier.AUXILIARY_14, false, V50ActionCv.CONTROL_L, 0x80),

    /**
     * CONTROL_M uses its low four bits for AUXILIARY_15 to 18. Its high four bits repeat F0f, F0r,
     * AUXILIARY_01 and 02 with alternate true, so those four signals appear twice, told apart by
     * the _01 and _02 suffix. For example, F0f_02 is CONTROL_M mask 0x10.
     */
    AUXILIARY_15(SignalIdentifier.AUXILIARY_15, false, V50ActionCv.CONTROL_M, 0x01),
    AUXILIARY_16(SignalIdentifier.AUXILIARY_16, false, V50ActionCv.CONTROL_M, 0x02),
    AUXILIARY_17(SignalIdentifier.AUXILIARY_17, false, V50ActionCv.CONTROL_M, 0x04),
    AUXILIARY_18(SignalIdentifier.AUXILIARY_18, false, V50ActionCv.CONTROL_M, 0x08),
    F0f_02(SignalIdentifier.F0f, true, V50ActionCv.CONTROL_M, 0x10),
    F0r_02(SignalIdentifier.F0r, true, V50ActionCv.CONTROL_M, 0x20),
    AUXILIARY_01_02(SignalIdentifier.AUXILIARY_01, true, V50ActionCv.CONTROL_M, 0x40),
    AUXILIARY_02_02(SignalIdentifier.AUXILIARY_02, true, V50ActionCv.CONTROL_M, 0x80);
    
    private SignalIdentifier signalIdentifier;
    private boolean alternate;
    private V50ActionCv cv;
    /**
     * A one-bit mask rather than a bit number: 0x20 means bit 5.
     */
    private int bitMap;
    
    private EsuSignalMapping(SignalIdentifier signalIdentifier, boolean alternante, V50ActionCv cv, int bitMap)
    {
        this.signalIdentifier = signalIdentifier;
        this.alternate = alternante;
        this.cv = cv;
        this.bitMap = bitMap;
    }
}
