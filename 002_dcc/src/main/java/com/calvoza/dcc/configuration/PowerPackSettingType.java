/*
 * Setting kinds a power pack can list as supported and hold values for.
 */
package com.calvoza.dcc.configuration;

public enum PowerPackSettingType {
	
	SWITCHING_ON_DELAY,
	SWITCHING_OFF_DELAY,
	AUTOMATIC_SWITCH_ON_DELAY,
	AUTOMATIC_SWITCH_OFF_DELAY,
	SPEED,
	ACCELERATION_TIME,
	BRAKING_TIME
}
