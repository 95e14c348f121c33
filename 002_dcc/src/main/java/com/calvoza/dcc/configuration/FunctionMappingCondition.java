/*
 * Common view of a condition node: its type, read-only flag and dirty flag.
 */
package com.calvoza.dcc.configuration;

public interface FunctionMappingCondition
{
	public boolean isReadOnly();
	public boolean isDirty();
	public FunctionMappingConditionType getType();
}
