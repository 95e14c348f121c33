/*
 * Ways a 28-step speed curve can be set: by table, or by two or three points.
 */
package com.calvoza.dcc.configuration;

public enum Speed28StepMode {

	BY_TABLE,
	BY_2_POINTS,
	BY_3_POINTS
}
