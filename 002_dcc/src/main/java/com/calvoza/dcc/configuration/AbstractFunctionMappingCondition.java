/*
 * Base for function mapping conditions: keeps the condition type and read-only flag fixed at
 * construction, and a dirty flag that subclasses raise through setDirty.
 */
package com.calvoza.dcc.configuration;

public abstract class AbstractFunctionMappingCondition implements FunctionMappingCondition {

	private FunctionMappingConditionType type;
	private boolean readOnly = false;
	private boolean dirty = false;

	protected AbstractFunctionMappingCondition(FunctionMappingConditionType type, boolean readOnly) {
		this.type = type;
		this.readOnly = readOnly;
	}

	@Override
	public FunctionMappingConditionType getType() {
		return type;
	}

	@Override
	public boolean isReadOnly() {
		return readOnly;
	}

	@Override
	public boolean isDirty() {
		return dirty;
	}

	/**
	 * Nothing in this class clears the flag once it is set.
	 */
	protected void setDirty() {
		this.dirty = true;
	}

}
