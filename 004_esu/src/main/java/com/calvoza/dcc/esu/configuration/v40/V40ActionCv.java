/*
 * Seven action CVs of a mapping line, each with a base index that V40FunctionMappingConfiguration
 * offsets by BLOCK_SIZE per line.
 */
package com.calvoza.dcc.esu.configuration.v40;

public enum V40ActionCv {

  CONTROL_K(0x010A),
  CONTROL_L(0x010B),
  CONTROL_M(0x010C),
  CONTROL_N(0x010D),
  CONTROL_O(0x010E),
  CONTROL_P(0x010F),
  CONTROL_Q(0x0110);

  public static final int FIRST_CV_32 = 2;
  public static final int BLOCK_SIZE = 16;

  private int index;

  V40ActionCv(int index) {
    this.index = index;
  }

  public int getIndex() {
    return this.index;
  }

}
