/*
 * A condition that tests travel direction, holding the Direction to compare against.
 */
package com.calvoza.dcc.configuration;

public class FunctionMappingConditionDirectionCheck
	extends AbstractFunctionMappingCondition
	implements FunctionMappingCondition
{
	private Direction direction;

	public FunctionMappingConditionDirectionCheck
	(
		boolean readOnly,
		final Direction direction
	)
	{
		super(FunctionMappingConditionType.DIRECTION_CHECK, readOnly);
		this.direction = direction;
	}

	public Direction getDirection()
	{
		return this.direction;
	}

	/**
	 * setDirty is called only when the new direction is a different reference.
	 */
	public void setDirection(final Direction v)
	{
		if (v != this.direction)
		{
			this.direction = v;
			this.setDirty();
		}
	}
}
