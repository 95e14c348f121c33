/*
 * Sensor input kinds: a wheel sensor and four numbered generic sensors.
 */
package com.calvoza.dcc.configuration;

public enum SensorType {

	WHEEL,
	SENSOR_01,
	SENSOR_02,
	SENSOR_03,
	SENSOR_04
	
}
