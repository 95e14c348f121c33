/*
 * Keys the protocol handler reads from byte 1 of a command station frame to choose the message
 * class. fromKey scans the constants and returns UNKNOWN when none matches.
 */
package com.calvoza.dcc.xpressnet.v30.commandstation;

public enum CommandStationResponseType {
   POWER_OFF((byte) 0x00),
   POWER_ON((byte) 0x01),
   SERVICE_MODE_ENTRY((byte) 0x02),
   @Deprecated
   SERVICE_MODE_PAGED_AND_REGISTER_MODE_RESULT((byte) 0x10),
   SERVICE_MODE_SHORT_CIRCUIT((byte) 0x12),
   SERVICE_MODE_DATA_BYTE_NOT_FOUND((byte) 0x13),
   @Deprecated
   SERVICE_MODE_DIRECT_MODE_RESULT((byte) 0x14),
   SERVICE_MODE_BUSY((byte) 0x1F),
   VERSION((byte) 0x21),
   /**
    * Response keys are separate from request keys: status is requested with 0x24 but recognised in
    * the reply by 0x22.
    */
   STATUS((byte) 0x22),
   UNKNOWN((byte) 0xFF);

   private byte key;

   private CommandStationResponseType(byte key) {
      this.key = key;
   }

   public byte getKey() {
      return key;
   }

   public static CommandStationResponseType fromKey(byte key) {
      for (CommandStationResponseType item : values()) {
         if (item.getKey() == key)
            return item;
      }
      return UNKNOWN;
   }
}
