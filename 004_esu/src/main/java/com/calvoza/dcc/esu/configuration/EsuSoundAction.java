/*
 * internalAction turns the sound key fixed at construction into a forwarding action, and isAction
 * tells whether a given action triggers that same key.
 */
package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.FunctionMappingAction;
import com.calvoza.dcc.configuration.FunctionMappingActionSound;
import com.calvoza.dcc.configuration.FunctionMappingActionType;
import com.calvoza.dcc.configuration.SoundKey;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

/**
 * Action that triggers the sound behind one sound key; the CV and bit mask are handled by the base
 * class.
 */
public class EsuSoundAction extends EsuAbstractAction
{
    private SoundKey soundKey;
    
    public EsuSoundAction(ConfigurationVariableIdentification cv, int mask, SoundKey soundKey)
    {
        super(cv, mask);
        
        this.soundKey = soundKey;
    }
    
    @Override
    protected FunctionMappingAction internalAction()
    {
        // The action is always FORWARD_SOUND with the boolean flag false.
        return new FunctionMappingActionSound(FunctionMappingActionType.FORWARD_SOUND, false, soundKey);
    }

    @Override
    protected boolean isAction(FunctionMappingAction action)
    {
        // The cast runs only after the FORWARD_SOUND test passes, so it relies on such actions
        // being FunctionMappingActionSound; the keys are compared with ==.
        return action.getActionType() == FunctionMappingActionType.FORWARD_SOUND && ((FunctionMappingActionSound)action).getSoundKey() == soundKey;
    }
}
