/*
 * Common view of a mapping action: its type, read-only flag and dirty flag.
 */
package com.calvoza.dcc.configuration;

public interface FunctionMappingAction
{
	public boolean isReadOnly();
	public boolean isDirty();
	public FunctionMappingActionType getActionType();
}
