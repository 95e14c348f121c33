/*
 * Builds and recognizes a function-mapping condition that tests one sensor type for the condition
 * slot whose CV and index are passed to EsuAbstractCondition. internalCheck produces the sensor
 * test, wrapped in a NOT when the slot is negative. isCheck runs the incoming condition through
 * the base class's checked helper for that polarity before it compares the sensor type.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.FunctionMappingCondition;
import com.calvoza.dcc.configuration.FunctionMappingConditionNot;
import com.calvoza.dcc.configuration.FunctionMappingConditionSensorCheck;
import com.calvoza.dcc.configuration.SensorType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

public class EsuSensorCheckCondition extends EsuAbstractCondition
{
    private SensorType sensorType;
    
    public EsuSensorCheckCondition(ConfigurationVariableIdentification cv, int index, SensorType sensorType)
    {
        super(cv, index);
        
        this.sensorType = sensorType;
    }

    @Override
    protected FunctionMappingCondition internalCheck(boolean negative)
    {
        FunctionMappingCondition condition = new FunctionMappingConditionSensorCheck(false, sensorType);
        
        // For a negative slot the result is Not(SensorCheck(type)) rather than a separate negated
        // check class.
        if (negative) {
            condition = new FunctionMappingConditionNot(false, condition);
        }
        
        return condition;
    }

    @Override
    protected boolean isCheck(FunctionMappingCondition condition, boolean negative)
    {
        FunctionMappingCondition check = checked(condition, negative);
        // The instanceof test comes before the cast, so any other condition class yields false
        // instead of throwing; the sensor type is compared with ==.
        return check instanceof FunctionMappingConditionSensorCheck && ((FunctionMappingConditionSensorCheck) check).getSensorType() == sensorType;
    }
}
