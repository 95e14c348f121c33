/*
 * A condition node joining its operand conditions with OR; the constructor starts the list with
 * exactly two operands.
 */
package com.calvoza.dcc.configuration;

import java.util.ArrayList;
import java.util.List;

public class FunctionMappingConditionOr
	extends AbstractFunctionMappingCondition
	implements FunctionMappingCondition
{
	private List<FunctionMappingCondition> operands = new ArrayList<>();
	
	public FunctionMappingConditionOr
	(
		boolean readOnly,
		final FunctionMappingCondition c1,
		final FunctionMappingCondition c2
	)
	{
		super(FunctionMappingConditionType.OR, readOnly);
		this.operands.add(c1);
		this.operands.add(c2);
	}
	
	public List<FunctionMappingCondition> getOperands()
	{
		return this.operands;
	}

	/**
	 * Replaces the list by reference, so the caller's list becomes this node's list, and calls
	 * setDirty without comparing.
	 */
	public void setOperands(final List<FunctionMappingCondition> v)
	{
		this.operands = v;
		this.setDirty();
	}
}
