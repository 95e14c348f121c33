/*
 * Light types that a LightChannel can report as supported and LightChannelSettings can select.
 */
package com.calvoza.dcc.configuration;

public enum LightType {
  REGULAR,
  OIL,
  LED,
  FLUORESCENT,
  ENERGY_SAVING,
  FIXED_FIREBOX,
  ADAPTIVE_FIREBOX,
  CONTINUOUS_STROBE,
  SINGLE_PULSE_STROBE,
  DOUBLE_PULSE_STROBE,
  ROTARY_BEACON,
  PRIME_STRATO,
  MARS,
  GYRA,
  OSCILLATOR,
  BLINKING,
  DITCH_TYPE_1,
  DITCH_TYPE_2,
  FRED
}
