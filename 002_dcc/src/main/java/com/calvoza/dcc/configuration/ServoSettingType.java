/*
 * Setting kinds a servo can list as supported, with the same constants as the power pack and smoke
 * enums.
 */
package com.calvoza.dcc.configuration;

public enum ServoSettingType {
	
	SWITCHING_ON_DELAY,
	SWITCHING_OFF_DELAY,
	AUTOMATIC_SWITCH_ON_DELAY,
	AUTOMATIC_SWITCH_OFF_DELAY,
	SPEED,
	ACCELERATION_TIME,
	BRAKING_TIME
}
