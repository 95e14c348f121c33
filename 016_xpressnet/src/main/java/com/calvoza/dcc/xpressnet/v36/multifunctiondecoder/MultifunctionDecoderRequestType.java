/*
 * Maps each multifunction decoder request to the one-byte key written as byte 0 of its request
 * buffer, and maps a key back to its constant, falling back to UNKNOWN.
 */
package com.calvoza.dcc.xpressnet.v36.multifunctiondecoder;

public enum MultifunctionDecoderRequestType {
  GET_FUNCTION_13_28_STATE((byte) 0x08),
  GET_FUNCTION_13_28_MODE((byte) 0x09),
  SET_FUNCTION_STATE_GROUP4((byte) 0x23),
  SET_FUNCTION_STATE_GROUP5((byte) 0x28),
  SET_FUNCTION_MODE_GROUP4((byte) 0x27),
  SET_FUNCTION_MODE_GROUP5((byte) 0x2C),

  UNKNOWN((byte) 0xFF);

  private byte key;

  MultifunctionDecoderRequestType(byte key) {
    this.key = key;
  }

  public byte getKey() {
    return key;
  }

  /**
   * Scans values() in declaration order; a key that matches no constant, such as 0x10, returns
   * UNKNOWN.
   */
  public static MultifunctionDecoderRequestType fromKey(byte key) {
    for (MultifunctionDecoderRequestType item : values()) {
      if (item.getKey() == key) {
        return item;
      }
    }

    return MultifunctionDecoderRequestType.UNKNOWN;
  }
}
