/*
 * A condition node joining its operand conditions with XOR; the constructor starts the list with
 * exactly two operands.
 */
package com.calvoza.dcc.configuration;

import java.util.ArrayList;
import java.util.List;

public class FunctionMappingConditionXor
	extends AbstractFunctionMappingCondition
	implements FunctionMappingCondition
{
	private List<FunctionMappingCondition> operands = new ArrayList<>();
	
	public FunctionMappingConditionXor
	(
		boolean readOnly,
		final FunctionMappingCondition c1,
		final FunctionMappingCondition c2
	)
	{
		super(FunctionMappingConditionType.XOR, readOnly);
		this.operands.add(c1);
		this.operands.add(c2);
	}
	
	public List<FunctionMappingCondition> getOperands()
	{
		return this.operands;
	}

	/**
	 * Replaces the list by reference, so later edits to the caller's list show through, and calls
	 * setDirty without comparing.
	 */
	public void setOperands(final List<FunctionMappingCondition> v)
	{
		this.operands = v;
		this.setDirty();
	}
}
