/*
 * A condition that tests one FunctionKey, tagged KEY_CHECK for the base class.
 */
package com.calvoza.dcc.configuration;

public class FunctionMappingConditionKeyCheck
	extends AbstractFunctionMappingCondition
	implements FunctionMappingCondition
{
	private FunctionKey key;

	public FunctionMappingConditionKeyCheck
	(
		boolean readOnly,
		final FunctionKey key
	)
	{
		super(FunctionMappingConditionType.KEY_CHECK, readOnly);
		this.key = key;
	}

	public FunctionKey getKey()
	{
		return this.key;
	}

	/**
	 * A change is flagged through setDirty only when the new key differs by identity.
	 */
	public void setKey(final FunctionKey v)
	{
		if (v != this.key)
		{
			this.key = v;
			this.setDirty();
		}
	}
}
