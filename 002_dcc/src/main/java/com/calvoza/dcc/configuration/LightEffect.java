/*
 * One adjustable light effect with its current value and maximum.
 */
package com.calvoza.dcc.configuration;

public interface LightEffect {
  public int getIndex();
  public LightEffectType getLightEffectType();
  public int getValueMax();
  public int getValue();
}
