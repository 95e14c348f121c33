package com.calvoza.dcc.core;

/**
 * A decoder address: a value with its type and role. Long addresses are also exposed split into
 * high and low bytes.
 */
public interface Address {
  /**
   * Retrieves the address type.
   * 
   * @return The address type.
   */
  public AddressType getAddressType();
  
  /**
   * Retrieves the address role.
   * 
   * @return The address role.
   */
  public AddressRole getAddressRole();
  
  /**
   * Indicates if the address is long (not short).
   * 
   * @return A Boolean value that indicates if the address is long (not short).
   */
  public boolean isAddressLong();
  
  /**
   * Retrieves the address value.
   * 
   * @return The address value.
   */
  public int getAddressValue();
  
  /**
   * Retrieves the long address high byte.
   * 
   * @return The long address high byte.
   */
  public int getLongAddressHighByte();
  
  /**
   * Retrieves the long address low byte.
   * 
   * @return The long address low byte.
   */
  public int getLongAddressLowByte();
}
