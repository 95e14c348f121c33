/*
 * internalAction turns the logical state fixed at construction into a forwarding action, and
 * isAction tells whether a given action points at that same state.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.FunctionMappingAction;
import com.calvoza.dcc.configuration.FunctionMappingActionState;
import com.calvoza.dcc.configuration.FunctionMappingActionType;
import com.calvoza.dcc.configuration.LogicalStateIdentifier;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

/**
 * Action that forwards to a logical state; the CV and bit mask are handled by the base class.
 */
public class EsuStateAction extends EsuAbstractAction
{
    private LogicalStateIdentifier state;
    
    public EsuStateAction(ConfigurationVariableIdentification cv, int mask, LogicalStateIdentifier state)
    {
        super(cv, mask);
        
        this.state = state;
    }
    
    @Override
    protected FunctionMappingAction internalAction()
    {
        // Always a FORWARD_STATE action with the boolean flag false.
        return new FunctionMappingActionState(FunctionMappingActionType.FORWARD_STATE, false, state);
    }

    @Override
    protected boolean isAction(FunctionMappingAction action)
    {
        // The type check comes first, so the cast relies on FORWARD_STATE actions being
        // FunctionMappingActionState; the state identifiers are compared with ==.
        return action.getActionType() == FunctionMappingActionType.FORWARD_STATE && ((FunctionMappingActionState)action).getLogicalStateIdentifier() == state;
    }
}
