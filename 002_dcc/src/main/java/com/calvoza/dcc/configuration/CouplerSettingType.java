/*
 * Kinds of timing and speed settings a coupler can hold as map keys.
 */
package com.calvoza.dcc.configuration;

public enum CouplerSettingType {
	SWITCHING_ON_DELAY,
	SWITCHING_OFF_DELAY,
	AUTOMATIC_SWITCH_ON_DELAY,
	AUTOMATIC_SWITCH_OFF_DELAY,
	SPEED,
	ACCELERATION_TIME,
	BRAKING_TIME
}
