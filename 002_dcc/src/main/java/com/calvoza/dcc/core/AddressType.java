package com.calvoza.dcc.core;

/**
 * This enumeration defines the types of address.
 */
public enum AddressType {
  ACCESSORY(2047),
  MULTIFUNCTION(16383);
  
  /**
   * Inclusive upper bound: 2047 for accessories, 16383 for multifunction.
   */
  private int maximumValue;
  
  private AddressType(final int maximumValue) {
    this.maximumValue = maximumValue;
  }
  
  public int getMaximumValue() {
	return maximumValue;
  }
}
