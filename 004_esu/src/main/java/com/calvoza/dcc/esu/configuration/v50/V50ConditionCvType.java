/*
 * Names ten condition CVs, CONTROL_A to CONTROL_J, each holding a fixed index from 257 to 266;
 * V50FunctionMapping turns each into the checks it can hold.
 */
package com.calvoza.dcc.esu.configuration.v50;

public enum V50ConditionCvType {
    CONTROL_A(257),
    CONTROL_B(258),
    CONTROL_C(259),
    CONTROL_D(260),
    CONTROL_E(261),
    CONTROL_F(262),
    CONTROL_G(263),
    CONTROL_H(264),
    CONTROL_I(265),
    CONTROL_J(266);

    public final static int BLOCK_SIZE = 16;
    public final static int FIRST_CV_32 = 3;

    private int index;

    private V50ConditionCvType(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
