/*
 * Keys of the per-pantograph settings map.
 */
package com.calvoza.dcc.configuration;

public enum PantographSettingType {
  SWITCHING_ON_DELAY,
  SWITCHING_OFF_DELAY,
  AUTOMATIC_SWITCH_ON_DELAY,
  AUTOMATIC_SWITCH_OFF_DELAY,
  SPEED,
  ACCELERATION_TIME,
  BRAKING_TIME
}
