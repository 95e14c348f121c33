/*
 * Base for function mapping actions: keeps the action type and read-only flag fixed at
 * construction, and a dirty flag that subclasses raise through setDirty.
 */
package com.calvoza.dcc.configuration;

public abstract class AbstractFunctionMappingAction implements FunctionMappingAction {
	private FunctionMappingActionType actionType;
	private boolean readOnly = false;
	private boolean dirty = false;

	protected AbstractFunctionMappingAction(FunctionMappingActionType actionType, boolean readOnly) {
		this.actionType = actionType;
		this.readOnly = readOnly;
	}

	@Override
	public FunctionMappingActionType getActionType() {
		return actionType;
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
