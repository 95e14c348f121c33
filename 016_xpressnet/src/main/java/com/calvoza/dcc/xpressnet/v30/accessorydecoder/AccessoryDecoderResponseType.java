/*
 * Keys for accessory decoder responses. UNKNOWN is the only constant, so fromKey returns UNKNOWN
 * for every byte, 0xFF included.
 */
package com.calvoza.dcc.xpressnet.v30.accessorydecoder;

public enum AccessoryDecoderResponseType {
   UNKNOWN((byte) 0xFF);

   private byte key;

   private AccessoryDecoderResponseType(byte key) {
      this.key = key;
   }

   public byte getKey() {
      return key;
   }

   public static AccessoryDecoderResponseType fromKey(byte key) {
      for (AccessoryDecoderResponseType item : values()) {
         if (item.getKey() == key)
            return item;
      }
      return UNKNOWN;
   }
}
