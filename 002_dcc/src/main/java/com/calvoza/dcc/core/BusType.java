/*
 * Pairs each bus kind with a numeric key that fromKey maps back to a constant.
 */
package com.calvoza.dcc.core;

/**
 * This enumeration defines the available bus types.
 */
public enum BusType {
  EMBEDDED(1),
  CAN(2),
  XPRESSNET(3),
  LOCONET(4);
    
  private int key;
  
  private BusType(int key) {
    this.key = key;
  }
  
  public int getKey() {
    return key;
  }
  
  /**
   * Scans the constants in declaration order; an unknown key returns null, so callers must check
   * for null.
   */
  public static BusType fromKey(int key) {
    for(BusType item : BusType.values()) {
      if(item.getKey() == key) {
        return item;
      }
    }
    return null;
  }
}
