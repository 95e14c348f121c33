/*
 * Request keys that the command station request classes write as the first byte of their frame
 * buffer. fromKey maps a byte back to its constant by a linear scan and falls back to UNKNOWN.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation;

public enum CommandStationRequestType {
   GET_CV_VALUE((byte) 0x10),
   REGISTER_MODE_READ((byte) 0x11),
   REGISTER_MODE_WRITE((byte) 0x12),
   PAGED_MODE_READ((byte) 0x14),
   DIRECT_MODE_READ((byte) 0x15),
   DIRECT_MODE_WRITE((byte) 0x16),
   PAGED_MODE_WRITE((byte) 0x17),
   GET_VERSION((byte) 0x21),
   SET_POWER_UP_MODE((byte) 0x22),
   GET_STATUS((byte) 0x24),
   /**
    * As a signed byte, 0x80 is -128; fromKey still matches it because both sides of its comparison
    * are bytes.
    */
   STOP_OPERATIONS((byte) 0x80),
   RESUME_OPERATIONS((byte) 0x81),
   UNKNOWN((byte) 0xFF);

   private byte key;

   private CommandStationRequestType(byte key) {
      this.key = key;
   }

   public byte getKey() {
      return key;
   }

   public static CommandStationRequestType fromKey(byte key) {
      for (CommandStationRequestType item : values()) {
         if (item.getKey() == key)
            return item;
      }
      return UNKNOWN;
   }
}
