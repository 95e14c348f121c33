/*
 * Names each area of decoder configuration, as returned by DecoderConfiguration.getType.
 */
package com.calvoza.dcc.configuration;

public enum DecoderConfigurationType {
	PRIMARY_COMMUNICATION,
	BIDIRECTIONAL,
	CONSIST,
	OWNER_IDENTIFICATION,
	ANALOG_CONTROL,
	DIGITAL_CONTROL,
	MOTOR_CONTROL,
	SPEED_CONTROL,
	FUNCTION_MAPPING,
	BRAKING,
	TRAIN_PART,
	SOUND,
	LIGHT,
	SMOKE,
	FAN,
	COUPLER,
	PANTOGRAPH,
	SERVO,
	POWER_PACK
}
