/*
 * A condition node joining its operand conditions with AND, tagged with
 * FunctionMappingConditionType.AND for the base class.
 */
package com.calvoza.dcc.configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FunctionMappingConditionAnd
	extends AbstractFunctionMappingCondition
	implements FunctionMappingCondition
{
	private List<FunctionMappingCondition> operands = new ArrayList<>();

	/**
	 * The pair form always starts with exactly two operands, in the given order.
	 */
	public FunctionMappingConditionAnd
	(
		boolean readOnly,
		final FunctionMappingCondition c1, 
		final FunctionMappingCondition c2
	)
	{
		super(FunctionMappingConditionType.AND, readOnly);
		this.operands.add(c1);
		this.operands.add(c2);
	}

	/**
	 * Copies the given collection into the node's own list, so later changes to that collection do
	 * not reach this node.
	 */
	public FunctionMappingConditionAnd
	(
		boolean readOnly,
		final Collection<FunctionMappingCondition> operands 
	)
	{
		super(FunctionMappingConditionType.AND, readOnly);
		this.operands.addAll(operands);
	}

	public List<FunctionMappingCondition> getOperands()
	{
		return this.operands;
	}

	/**
	 * Replaces the list by reference and calls setDirty every time, even when the same list is
	 * passed.
	 */
	public void setOperands(final List<FunctionMappingCondition> v)
	{
		this.operands = v;
		this.setDirty();
	}
}
