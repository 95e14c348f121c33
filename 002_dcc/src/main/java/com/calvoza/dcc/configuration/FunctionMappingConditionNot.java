/*
 * A condition node holding a single operand, tagged NOT for the base class.
 */
package com.calvoza.dcc.configuration;

public class FunctionMappingConditionNot
	extends AbstractFunctionMappingCondition
	implements FunctionMappingCondition
{
	private FunctionMappingCondition operand;

	public FunctionMappingConditionNot
	(
		boolean readOnly,
		final FunctionMappingCondition c
	)
	{
		super(FunctionMappingConditionType.NOT, readOnly);
		this.operand = c;
	}

	public FunctionMappingCondition getOperand()
	{
		return this.operand;
	}

	/**
	 * Unlike the scalar setters, this calls setDirty unconditionally, even when the same operand
	 * is set again.
	 */
	public void setOperand(final FunctionMappingCondition v)
	{
		this.operand = v;
		this.setDirty();
	}
}
