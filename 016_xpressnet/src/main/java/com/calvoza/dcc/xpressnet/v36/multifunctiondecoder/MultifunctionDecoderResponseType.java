/*
 * Maps a response byte to a response type by its upper four bits, returning UNKNOWN when no
 * constant's key equals the masked value.
 */
package com.calvoza.dcc.xpressnet.v36.multifunctiondecoder;

public enum MultifunctionDecoderResponseType {

  UNKNOWN((byte) 0xFF);

  private byte key;

  MultifunctionDecoderResponseType(byte key) {
    this.key = key;
  }

  public byte getKey() {
    return key;
  }

  /**
   * The mask keeps only the high nibble, so 0x2A is compared as 0x20.
   */
  public static MultifunctionDecoderResponseType fromKey(byte buffer) {

    // Mask out the useless bits...
    byte key = (byte) (buffer & 0xF0);
    for (MultifunctionDecoderResponseType item : values()) {
      if (item.getKey() == key) {
        return item;
      }
    }

    return MultifunctionDecoderResponseType.UNKNOWN;
  }
}
