package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.configuration.FunctionMappingCondition;
import com.calvoza.dcc.configuration.FunctionMappingConditionKeyCheck;
import com.calvoza.dcc.configuration.FunctionMappingConditionNot;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

/**
 * Checks if a key is pressed.
 *
 */
public class EsuKeyCheckCondition extends EsuAbstractCondition {
    /** Key to check. */
    private FunctionKey key;

    /**
     * Constructor.
     *
     * @param cv CV holding the condition.
     * @param index Bit index in the CV.
     * @param key Key to check.
     */
    public EsuKeyCheckCondition(ConfigurationVariableIdentification cv, int index, FunctionKey key) {
        super(cv, index);

        this.key = key;
    }

    @Override
    protected FunctionMappingCondition internalCheck(boolean negative) {
        // A negative check wraps the key check in a NOT condition.
        FunctionMappingCondition result = new FunctionMappingConditionKeyCheck(false, key);

        if (negative) {
            result = new FunctionMappingConditionNot(false, result);
        }

        return result;
    }

    @Override
    protected boolean isCheck(FunctionMappingCondition condition, boolean negative) {
        FunctionMappingCondition check = checked(condition, negative);
        return check instanceof FunctionMappingConditionKeyCheck && ((FunctionMappingConditionKeyCheck) check).getKey() == key;
    }
}
