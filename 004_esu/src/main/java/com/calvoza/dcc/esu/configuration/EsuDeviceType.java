package com.calvoza.dcc.esu.configuration;

/**
 * ESU devices functions groups.
 */
public enum EsuDeviceType {

	/**
	 * A lighting output.
	 */
	LIGHT,

	/**
	 * A smoke output.
	 */
	SMOKE,

	/**
	 * A cooling fan output.
	 */
	FAN,

	/**
	 * A coupler output.
	 */
	COUPLER,

	/**
	 * A servo output.
	 */
	SERVO,

	/**
	 * A pantograph output.
	 */
	PANTOGRAPH,

	/**
	 * A power pack regulating/charging output.
	 */
	POWER_PACK;
}
