package com.calvoza.dcc.xpressnet.v38.commandstation;

/**
 * Represents the Command Station request types.
 */
public enum CommandStationRequestType {
  /**
   * The cast stores 0xff as the signed byte -1, and fromKey compares against that value.
   */
  UNKNOWN((byte)0xff);
  
  /**
   * Holds the byte key.
   */
  private byte key;
  
  /**
   * Constructor. Initializes the enumeration byte value.
   * @param key The key.
   */
  private CommandStationRequestType(byte key) {
    this.key = key;
  }
  
  /**
   * Gets the key.
   * @return The key.
   */
  public byte getKey() {
    return this.key;
  }
  
  /**
   * Gets the enumeration value from the key byte.
   * @param key The key.
   * @return The enumeration value, or UNKNOWN if not found.
   */
  public static CommandStationRequestType fromKey(byte key) {
    for (CommandStationRequestType item : values()) {
      if (item.getKey() == key) {
        return item;
      }
    }
    
    // Any key without a matching constant maps to UNKNOWN, so this never returns null.
    return UNKNOWN;
  }
}
