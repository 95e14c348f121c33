/*
 * A condition that tests a logical state, holding the LogicalStateIdentifier to check.
 */
package com.calvoza.dcc.configuration;

public class FunctionMappingConditionStateCheck
	extends AbstractFunctionMappingCondition
	implements FunctionMappingCondition
{
	private LogicalStateIdentifier logicalStateIdentifier;

	public FunctionMappingConditionStateCheck
	(
		boolean readOnly,
		final LogicalStateIdentifier s
	)
	{
		super(FunctionMappingConditionType.STATE_CHECK, readOnly);
		this.logicalStateIdentifier = s;
	}

	public LogicalStateIdentifier getLogicalStateIdentifier()
	{
		return this.logicalStateIdentifier;
	}

	/**
	 * setDirty is called only when the new identifier is a different reference, so reassigning the
	 * same state flags nothing.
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
