/*
 * Eight condition types: three combiners with operand lists, NOT, and four single checks.
 */
package com.calvoza.dcc.configuration;

public enum FunctionMappingConditionType
{
	AND,
	OR,
	XOR,
	NOT,
	DIRECTION_CHECK,
	KEY_CHECK,
	STATE_CHECK,
	SENSOR_CHECK
}
