/*
 * Nine condition CVs of a mapping line, each with a base index that
 * V40FunctionMappingConfiguration offsets by BLOCK_SIZE times the line's position in its group.
 */
package com.calvoza.dcc.esu.configuration.v40;

public enum V40ConditionCvType {

  CONTROL_A(0x0101),
  CONTROL_B(0x0102),
  CONTROL_C(0x0103),
  CONTROL_D(0x0104),
  CONTROL_E(0x0105),
  CONTROL_F(0x0106),
  CONTROL_G(0x0107),
  CONTROL_H(0x0108),
  CONTROL_I(0x0109);

  public static final int FIRST_CV_32 = 2;
  public static final int BLOCK_SIZE = 16;

  private int index;

  V40ConditionCvType(int index) {
    this.index = index;
  }

  public int getIndex() {
    return this.index;
  }

}
