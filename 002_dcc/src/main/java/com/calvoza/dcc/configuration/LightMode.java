/*
 * Modes under which a light channel keeps separate settings.
 */
package com.calvoza.dcc.configuration;

public enum LightMode {
  REGULAR,
  ALTERNATE,
  DAY,
  NIGHT,
  EMERGENCY
}
