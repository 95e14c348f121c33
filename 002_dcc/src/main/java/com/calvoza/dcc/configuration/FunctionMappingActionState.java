/*
 * An action whose target is a logical state; it passes its type and read-only flag to the shared
 * base class.
 */
package com.calvoza.dcc.configuration;

public class FunctionMappingActionState
	extends AbstractFunctionMappingAction
{
	private LogicalStateIdentifier logicalStateIdentifier;

	public FunctionMappingActionState(
		final FunctionMappingActionType actionType,
		final boolean readOnly,
		final LogicalStateIdentifier s)
	{
		super(actionType, readOnly);
		this.logicalStateIdentifier = s;
	}

	public LogicalStateIdentifier getLogicalStateIdentifier()
	{
		return this.logicalStateIdentifier;
	}

	/**
	 * setDirty is called only when the new identifier is a different reference, so setting the
	 * same state leaves the action unflagged.
	 */
	public void setLogicalStateIdentifier(final LogicalStateIdentifier v)
	{
		if (v != this.logicalStateIdentifier)
		{
			this.logicalStateIdentifier = v;
			this.setDirty();
		}
	}
}
