/*
 * Builds and recognizes a function-mapping condition that tests one logical state for the
 * condition slot whose CV and index are passed to EsuAbstractCondition. internalCheck yields the
 * state check, wrapped in a NOT for a negative slot. isCheck first passes the condition through
 * the base class's checked helper for that polarity, then compares the state identifier.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.FunctionMappingCondition;
import com.calvoza.dcc.configuration.FunctionMappingConditionNot;
import com.calvoza.dcc.configuration.FunctionMappingConditionStateCheck;
import com.calvoza.dcc.configuration.LogicalStateIdentifier;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

public class EsuStateCheckCondition extends EsuAbstractCondition
{
    private LogicalStateIdentifier state;
    
    public EsuStateCheckCondition(ConfigurationVariableIdentification cv, int index, LogicalStateIdentifier state)
    {
        super(cv, index);
        
        this.state = state;
    }

    @Override
    protected FunctionMappingCondition internalCheck(boolean negative)
    {
        FunctionMappingCondition condition = new FunctionMappingConditionStateCheck(false, state);
        
        // A negative slot produces Not(StateCheck(state)), not a separate negated condition class.
        if (negative) {
            condition = new FunctionMappingConditionNot(false, condition);
        }
        
        return condition;
    }

    @Override
    protected boolean isCheck(FunctionMappingCondition condition, boolean negative)
    {
        FunctionMappingCondition check = checked(condition, negative);
        // The instanceof guard keeps the cast from failing on other condition classes, which
        // return false; the state is compared with ==.
        return check instanceof FunctionMappingConditionStateCheck && ((FunctionMappingConditionStateCheck) check).getLogicalStateIdentifier() == state;
    }
}
