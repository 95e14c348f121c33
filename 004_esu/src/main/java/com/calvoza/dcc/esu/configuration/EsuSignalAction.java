/*
 * internalAction turns the signal fixed at construction into a forwarding action, and isAction
 * tells whether a given action targets that same signal.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.FunctionMappingAction;
import com.calvoza.dcc.configuration.FunctionMappingActionSignal;
import com.calvoza.dcc.configuration.FunctionMappingActionType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

/**
 * Action that maps a function onto one signal output; the CV and bit mask are handled by the base
 * class.
 */
public class EsuSignalAction extends EsuAbstractAction
{
    private SignalIdentifier signal;
    
    public EsuSignalAction(ConfigurationVariableIdentification cv, int mask, SignalIdentifier signal)
    {
        super(cv, mask);
        
        this.signal = signal;
    }
    
    @Override
    protected FunctionMappingAction internalAction()
    {
        // The action is always FORWARD_SIGNAL with the boolean flag set to false.
        return new FunctionMappingActionSignal(FunctionMappingActionType.FORWARD_SIGNAL, false, signal);
    }

    @Override
    protected boolean isAction(FunctionMappingAction action)
    {
        // The cast runs only after the type test passes, so it relies on FORWARD_SIGNAL actions
        // being FunctionMappingActionSignal; the signal is compared with ==.
        return action.getActionType() == FunctionMappingActionType.FORWARD_SIGNAL && ((FunctionMappingActionSignal)action).getSignalIdentifier() == signal;
    }
}
