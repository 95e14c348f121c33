/*
 * Names ten action CVs, CONTROL_K to CONTROL_T, each holding a fixed index from 257 to 266, with
 * shared block-size and first-CV constants.
 */
package com.calvoza.dcc.esu.configuration.v50;

public enum V50ActionCv {
    CONTROL_K(257),
    CONTROL_L(258),
    CONTROL_M(259),
    CONTROL_N(260),
    CONTROL_O(261),
    CONTROL_P(262),
    CONTROL_Q(263),
    CONTROL_R(264),
    CONTROL_S(265),
    CONTROL_T(266);

    public final static int BLOCK_SIZE = 16;
    public final static int FIRST_CV_32 = 8;

    private int index;

    private V50ActionCv(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
