/*
 * Builds the direction check for one condition bit of a CV. The positive form is a forward check
 * and the negative form a reverse check, and isCheck recognises a condition by its direction
 * alone.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.Direction;
import com.calvoza.dcc.configuration.FunctionMappingCondition;
import com.calvoza.dcc.configuration.FunctionMappingConditionDirectionCheck;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

public class EsuDirectionCheckCondition extends EsuAbstractCondition {
    public EsuDirectionCheckCondition(ConfigurationVariableIdentification cv, int index) {
        super(cv, index);
    }

    @Override
    protected FunctionMappingCondition internalCheck(boolean negative) {
        // Both forms are plain direction checks with no NOT wrapper around them.
        if (negative) {
            return new FunctionMappingConditionDirectionCheck(false, Direction.REVERSE);
        } else {
            return new FunctionMappingConditionDirectionCheck(false, Direction.FORWARD);
        }
    }

    @Override
    protected boolean isCheck(FunctionMappingCondition condition, boolean negative) {
        // The negative check is the REVERSE direction check, not a NOT condition.
        return condition instanceof FunctionMappingConditionDirectionCheck
                && ((FunctionMappingConditionDirectionCheck) condition).getDirection() == (negative ? Direction.REVERSE : Direction.FORWARD);
    }
}
