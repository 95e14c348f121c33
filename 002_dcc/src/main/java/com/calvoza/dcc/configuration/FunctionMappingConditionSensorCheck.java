/*
 * A condition that tests a sensor, holding the SensorType to check.
 */
package com.calvoza.dcc.configuration;

public class FunctionMappingConditionSensorCheck
	extends AbstractFunctionMappingCondition
	implements FunctionMappingCondition
{
	private SensorType sensorType;

	public FunctionMappingConditionSensorCheck
	(
		boolean readOnly,
		final SensorType sensorType
	)
	{
		super(FunctionMappingConditionType.SENSOR_CHECK, readOnly);
		this.sensorType = sensorType;
	}

	public SensorType getSensorType()
	{
		return this.sensorType;
	}

	/**
	 * setDirty is called only when the new sensor type is a different reference.
	 */
	public void setSensorType(final SensorType v)
	{
		if (v != this.sensorType)
		{
			this.sensorType = v;
			this.setDirty();
		}
	}
}
