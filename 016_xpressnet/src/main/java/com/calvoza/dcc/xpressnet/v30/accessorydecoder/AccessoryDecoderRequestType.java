/*
 * Keys for accessory decoder requests. fromKey scans the constants in order and returns UNKNOWN
 * when none matches, so it never returns null.
 */
package com.calvoza.dcc.xpressnet.v30.accessorydecoder;

public enum AccessoryDecoderRequestType {
   INFORMATION((byte) 0x00),
   UNKNOWN((byte) 0xFF);

   private byte key;

   private AccessoryDecoderRequestType(byte key) {
      this.key = key;
   }

   public byte getKey() {
      return key;
   }

   public static AccessoryDecoderRequestType fromKey(byte key) {
      for (AccessoryDecoderRequestType item : values()) {
         if (item.getKey() == key)
            return item;
      }
      return UNKNOWN;
   }
}
