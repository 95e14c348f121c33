/*
 * Kinds of light effect that a LightEffect can adjust.
 */
package com.calvoza.dcc.configuration;

public enum LightEffectType {
  BRIGHTNESS,
  SWITCHING_ON_AND_OFF_DEALY,
  SWITCHING_ON_DELAY,
  SWITCHING_OFF_DELAY,
  AUTOMATIC_SWITCH_ON_DELAY,
  AUTOMATIC_SWITCH_OFF_DELAY,
}
