/*
 * Catalogues the known boards. Each is keyed by a program, board and variation triple read from
 * the decoder, with a display designation and a derived "program:board:variation" product string.
 * Two lookups map either the triple from probing or the stored string back to a constant. Both
 * fall back to the generic entry.
 */
package com.calvoza.dcc.ultimatemodels;

/**
 * Every triple in the table appears once, so a lookup can match at most one constant.
 */
public enum UltimateModelsProductId {
    /** Used when no known product matches */
    GENERIC_ULTIMATEMODELS(0,0,0, "Generic"),

    /**
     * Arguments are program, board, variation, then designation; designations repeat across
     * boards, for example three constants read "Corail A9".
     */
    CORAIL_LEGACY_E11(1, 1, 1, "VSE A11"),
    CORAIL_LEGACY_N6D(1, 1, 2,"Corail A6d"),
    CORAIL_LEGACY_N09(1, 1, 3,"Corail A9"),
    CORAIL_LEGACY_N11(1, 1, 4,"Corail B11"),
    CORAIL_LEGACY_N46(1, 1, 5,"Corail A4B6"),
    CORAIL_LEGACY_NC9(1, 1, 6,"Corail A9c9"),
    CORAIL_LEGACY_NC10(1, 1, 7,"Corail B10c10"),
    CORAIL_LEGACY_NC7(1, 1, 8,"Corail A7c7"),
    CORAIL_MB01_A9(1, 2, 1,"Corail A9"),
    CORAIL_MB01_N6D(1, 2, 2,"Corail A6d"),
    CORAIL_MB01_N09(1, 2, 3,"Corail A9"),
    CORAIL_MB01_N11(1, 2, 4,"Corail B11"),
    CORAIL_MB01_N46(1, 2, 5,"Corail A4B6"),
    CORAIL_MB01_NC9(1, 2, 6,"Corail A9c9"),
    CORAIL_MB01_NC10(1, 2, 7,"Corail B10c10"),
    CORAIL_MB01_NC7(1, 2, 8,"Corail A7c7"),
    OCEM_MOWO_LEGACY_N04(2, 1, 1,"OCEM A2/A4"),
    OCEM_MOWO_LEGACY_N4S(2, 1, 2,"OCEM B4s"),
    OCEM_MOWO_LEGACY_N5D(2, 1, 3,"OCEM B5d"),
    OCEM_MOWO_LEGACY_N08(2, 1, 4,"OCEM A8"),
    OCEM_MOWO_LEGACY_N09(2, 1, 5,"OCEM A9/B9"),
    OCEM_MOWO_LEGACY_N10(2, 1, 6,"OCEM B10/C10"),
    OCEM_MOWO_LEGACY_N45(2, 1, 7,"OCEM A4B5"),
    OCEM_MOWO_LEGACY_N3R(2, 1, 8,"OCEM B3r"),
    OCEM_R37_LEGACY_N4S(2, 2, 1,"OCEM B4s"),
    OCEM_R37_LEGACY_N5D(2, 2, 2,"OCEM B5d"),
    OCEM_R37_LEGACY_N08(2, 2, 3,"OCEM A8"),
    OCEM_R37_LEGACY_N09(2, 2, 4,"OCEM A9/B9"),
    OCEM_R37_LEGACY_N10(2, 2, 5,"OCEM B10/C10"),
    OCEM_REE_LEGACY_N4D(2, 3, 1,"OCEM B4d/C4d"),
    OCEM_REE_LEGACY_N09(2, 3, 2,"OCEM B9"),
    OCEM_REE_LEGACY_N35(2, 3, 3,"OCEM A3B5"),
    OCEM_MB01_N4S(2, 4, 1,"OCEM B4s"),
    OCEM_MB01_N5D(2, 4, 2,"OCEM B5d"),
    OCEM_MB01_N08(2, 4, 3,"OCEM A8"),
    OCEM_MB01_N09(2, 4, 4,"OCEM A9/B9"),
    OCEM_MB01_N10(2, 4, 5,"OCEM B10/C10"),
    ROMILLY_MB01_N6D(3, 1, 1,"Romilly Bd"),
    ROMILLY_MB01_N08(3, 1, 2,"Romilly A/B/AB"),
    ROMILLY_MB02_N6D(3, 2, 1,"Romilly Bd"),
    ROMILLY_MB02_N08(3, 2, 2,"Romilly A/B/AB"),
    UIC_MB01_N5D(4, 1, 1,"UIC A5d/B5d"),
    UIC_MB01_N7D(4, 1, 2,"UIC A7d/B7d"),
    UIC_MB01_N09(4, 1, 3,"UIC A9"),
    UIC_MB01_N10(4, 1, 4,"UIC B10/B9c9"),
    UIC_MB01_N45(4, 1, 5,"UIC A4B5"),
    UIC_MB01_NC9(4, 1, 6,"UIC A9c9"),
    UIC_MB01_NC45(4, 1, 7,"UIC A4c4B5c5"),
    UIC_MB01_NRU(4, 1, 8,"UIC WRu"),
    UIC_MB02_N5D(4, 2, 1,"UIC A5d/B5d"),
    UIC_MB02_N7D(4, 2, 2,"UIC A7d/B7d"),
    UIC_MB02_N09(4, 2, 3,"UIC A9"),
    UIC_MB02_N10(4, 2, 4,"UIC B10/B9c9"),
    UIC_MB02_N45(4, 2, 5,"UIC A4B5"),
    UIC_MB02_NC9(4, 2, 6,"UIC A9c9"),
    UIC_MB02_NC45(4, 2, 7,"UIC A4c4B5c5"),
    UIC_MB03_N5D(4, 3, 1,"UIC A5d/B5d"),
    UIC_MB03_N7D(4, 3, 2,"UIC A7d/B7d"),
    UIC_MB03_N09(4, 3, 3,"UIC A9"),
    UIC_MB03_N10(4, 3, 4,"UIC B10/B9c9"),
    UIC_MB03_N45(4, 3, 5,"UIC A4B5"),
    UIC_MB03_NC9(4, 3, 6,"UIC A9c9"),
    UIC_MB03_NC45(4, 3, 7,"UIC A4c4B5c5"),
    X2100_MB01_X2100(5, 1, 1,"X2100/X2200"),
    X2100_MB02_XR600(5, 2, 1,"XR6000"),
    SUDEST_MB01_N4D(6, 1, 1,"Sud-Est B4d/C4d"),
    SUDEST_MB01_N07(6, 1, 2,"Sud-Est A7"),
    SUDEST_MB01_N08(6, 1, 3,"Sud-Est B8/C8"),
    SUDEST_MB01_N43(6, 1, 4,"Sud-Est A4B3"),
    FREIGHT_MB01(7, 1, 1, "Fret"),

    BACALAN_MB01_B11(8, 1, 1, "Bacalan B11"),
    BACALAN_MB01_B3R(8, 1, 2, "Bacalan B3R"),
    BACALAN_MB01_B4S(8, 1, 3, "Bacalan B4S");

    private String designation;
    private int program;
    private int board;
    private int variation;
    /**
     * Derived once in the constructor from the three numbers; this is the code the factory's
     * retrieveType parses back.
     */
    private String product;

    private UltimateModelsProductId(int program, int board, int variation, String designation) {
        this.designation = designation;
        this.program = program;
        this.board = board;
        this.variation = variation;
        // Uses no padding, so UIC_MB01_NRU becomes "4:1:8" and lookups must use exactly that form.
        this.product = program + ":" + board + ":" + variation;
    }

    /**
     * Returns the designation, not the constant name, so several constants print the same text.
     */
    @Override
    public String toString() {
        return designation;
    }

    public String getDesignation() { return designation; }
    public int getProgram() { return program; }
    public int getBoard() { return board; }
    public int getVariation() { return variation; }
    public String getProduct() { return product; }

    /**
     * Returns the appropriate decoder type based on the values received.
     */
    public static UltimateModelsProductId fromValues(int program, int board, int variation) {
        // Linear scan in declaration order comparing all three numbers. For example, (5, 2, 1)
        // returns X2100_MB02_XR600, while (9, 1, 1) matches nothing and falls through.
        for (UltimateModelsProductId decoderType: values()) {
            if(decoderType.program == program && decoderType.board == board && decoderType.variation == variation) {
                return decoderType;
            }
        }

        // Use the generic type if no match was found.
        return GENERIC_ULTIMATEMODELS;
    }

    /**
     * Returns the appropriate decoder type based on the product code received.
     */
    public static UltimateModelsProductId fromCode(String code) {
        // Exact string comparison: "5:1:1" returns X2100_MB01_X2100, but "05:1:1" or a null code
        // matches no constant, because String.equals(null) is false.
        for (UltimateModelsProductId decoderType: values()) {
            if(decoderType.product.equals(code)) {
                return decoderType;
            }
        }

        // Use the generic type if no match was found.
        return GENERIC_ULTIMATEMODELS;
    }
}
