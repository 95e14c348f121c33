/*
 * Converts between the decoder's function-mapping CVs and the FunctionMapping model. The
 * constructor registers the CVs and builds separate forward and reverse mappings for F0, one
 * mapping each for F01 to F06 and, on sound decoders, one each for F07 to F12. load decodes each
 * output CV into signal and state actions and each SUSI sound CV into a sound or fade-out action,
 * adding them to those mappings. store encodes the actions back into the same CVs. Both reach the
 * mappings through the f0f and f0r fields and the key index that buildSimpleMapping fills, so they
 * rely on the constructor having run.
 */
package com.calvoza.dcc.uhlenbrock;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.Direction;
import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.configuration.FunctionMapping;
import com.calvoza.dcc.configuration.FunctionMappingAction;
import com.calvoza.dcc.configuration.FunctionMappingActionSignal;
import com.calvoza.dcc.configuration.FunctionMappingActionSound;
import com.calvoza.dcc.configuration.FunctionMappingActionState;
import com.calvoza.dcc.configuration.FunctionMappingActionType;
import com.calvoza.dcc.configuration.FunctionMappingCondition;
import com.calvoza.dcc.configuration.FunctionMappingConditionAnd;
import com.calvoza.dcc.configuration.FunctionMappingConditionDirectionCheck;
import com.calvoza.dcc.configuration.FunctionMappingConditionKeyCheck;
import com.calvoza.dcc.configuration.FunctionMappingConfiguration;
import com.calvoza.dcc.configuration.LogicalStateIdentifier;
import com.calvoza.dcc.configuration.SoundKey;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Generic Uhlenbrock function mapping configuration handler implementation.
 */
public class UhlenbrockFunctionMappingConfiguration extends AbstractDecoderConfiguration
    implements FunctionMappingConfiguration {
    
    // Sound decoder flag.
    private boolean withSound = false;
    
    // SUSI address configuration domain. Offsets will be added to get individual CV addresses.
    private int susiAddressBase = 900;
    
    // Available signals.
    private EnumSet<SignalIdentifier> availableSignals = EnumSet.noneOf(SignalIdentifier.class);
    
    // Function mappings.
    private List<FunctionMapping> functionMappings = new ArrayList<>();
    
    // Function mapping index.
    private Map<FunctionKey, FunctionMapping> functionMappingIndex = new HashMap<>();
    
    // F0f and F0r functions.
    private FunctionMapping f0f;    
    /**
     * F0 has two mappings, one per direction, both on key F00. They are held here rather than in
     * functionMappingIndex, which keeps only one mapping per key.
     */
    private FunctionMapping f0r;
    
    // Mute function key.
    private FunctionKey muteFunctionKey = null;
    
    /**
     * Constructor.
     * 
     * @param withSound Sound flag.
     * @param susiAddressBase   Base address for SUSI address domain.
     * @param availableSignals  Set of available auxiliary signals for this decoder.
     */
    public UhlenbrockFunctionMappingConfiguration(boolean withSound, int susiAddressBase,
            EnumSet<SignalIdentifier> availableSignals) {
        
        // Registers this handler as the FUNCTION_MAPPING configuration type; the CVs below are
        // added to it through addVariable.
        super(DecoderConfigurationType.FUNCTION_MAPPING);
        
        // Store settings.   
        this.withSound = withSound;
        // Replaces the 900 default. Every SUSI CV built by susiCV is this base plus an offset, so
        // load and store address the CVs registered here only while the base is unchanged.
        this.susiAddressBase = susiAddressBase;
        // Stored as given and returned by getAvailableSignals. load and store don't consult it;
        // they always use the fixed four signals F0f, F0r, AUXILIARY_01 and AUXILIARY_02.
        this.availableSignals = availableSignals;
        
        // Create configuration variables.
        addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F0f.identifier());
        // These are eight output-mapping CVs: F0f, F0r and F1 to F6. Functions from F7 up have no
        // output CV, so their mappings only ever carry sound actions.
        addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F0r.identifier());
        addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F1.identifier());
        addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F2.identifier());
        addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F3.identifier());
        addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F4.identifier());
        addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F5.identifier());
        addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F6.identifier());
    
        // Setup mapping for F0f and F0r.
        f0f = buildSimpleMapping(FunctionKey.F00, true, true);
        // The order of the buildSimpleMapping calls sets the order of getFunctionMappings: F0
        // forward, F0 reverse, F01 to F06, then F07 to F12 when sound is present.
        f0r = buildSimpleMapping(FunctionKey.F00, true, false);
        
        // Setup mapping for F01-F06.
        buildSimpleMapping(FunctionKey.F01, false, false);
        buildSimpleMapping(FunctionKey.F02, false, false);
        buildSimpleMapping(FunctionKey.F03, false, false);
        buildSimpleMapping(FunctionKey.F04, false, false);
        buildSimpleMapping(FunctionKey.F05, false, false);
        buildSimpleMapping(FunctionKey.F06, false, false);
        
        // If applicable, create SUSI address domain configuration variables and function mapping 
        // for F07-F12.
        if (withSound) {
            // These are thirteen sound CVs at offsets 3 to 15. F0 has one sound CV, shared by both
            // its direction mappings.
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F00_SOUND_MAPPING));
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F01_SOUND_MAPPING));
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F02_SOUND_MAPPING));
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F03_SOUND_MAPPING));
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F04_SOUND_MAPPING));
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F05_SOUND_MAPPING));
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F06_SOUND_MAPPING));
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F07_SOUND_MAPPING));
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F08_SOUND_MAPPING));
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F09_SOUND_MAPPING));
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F10_SOUND_MAPPING));
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F11_SOUND_MAPPING));
            addVariable(susiCV(UhlenbrockConfigurationVariable.SUSI_F12_SOUND_MAPPING));
            
            // Setup mapping for F07-F12.
            buildSimpleMapping(FunctionKey.F07, false, false);
            // These mappings have no output CV, so load and store handle them only through their
            // sound CVs.
            buildSimpleMapping(FunctionKey.F08, false, false);
            buildSimpleMapping(FunctionKey.F09, false, false);
            buildSimpleMapping(FunctionKey.F10, false, false);
            buildSimpleMapping(FunctionKey.F11, false, false);
            buildSimpleMapping(FunctionKey.F12, false, false);
        }
        
    }
    
    /**
     * @see DecoderConfigurationHandler#reset(DecoderConfigurationStorage)
     */
    @Override
    public void reset(DecoderConfigurationStorage storage) {        
        // The storage argument isn't used. Only the mappings in functionMappings are reset, and
        // nothing is written to the CVs.
        for (FunctionMapping mapping : functionMappings) {
            mapping.reset();
        }
    }
    
    /**
     * @see FunctionMappingConfiguration#getAvailableSignals()
     */
    @Override
    public EnumSet<SignalIdentifier> getAvailableSignals() {
        // Returns the same set instance passed to the constructor, not a copy.
        return availableSignals;
    }
    
    /**
     * Load decoder configuration.
     * 
     * @param storage   Decoder configuration storage.
     */
    @Override
    public void load(DecoderConfigurationStorage storage) {
        
        // Load output assignments for F0f and F0r.
        bindOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F0f.identifier(), f0f);
        // load adds actions to the existing mappings and itself removes none.
        bindOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F0r.identifier(), f0r);
        
        // Load output assignments for F01 - F06.
        bindOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F1.identifier(),
                functionMappingIndex.get(FunctionKey.F01));
        bindOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F2.identifier(),
                functionMappingIndex.get(FunctionKey.F02));
        bindOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F3.identifier(),
                functionMappingIndex.get(FunctionKey.F03));
        bindOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F4.identifier(),
                functionMappingIndex.get(FunctionKey.F04));
        bindOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F5.identifier(),
                functionMappingIndex.get(FunctionKey.F05));
        bindOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F6.identifier(),
                functionMappingIndex.get(FunctionKey.F06));
        
        // Load sound assignments for F00 - F12.
        if (withSound) {
            // The single F0 sound CV is read into both direction mappings, so a loaded F0 sound
            // appears on forward and reverse alike.
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F00_SOUND_MAPPING), f0f);
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F00_SOUND_MAPPING), f0r);            
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F01_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F01));
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F02_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F02));
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F03_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F03));
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F04_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F04));
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F05_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F05));
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F06_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F06));
            // The index has F07 to F12 entries only when withSound was set in the constructor,
            // which is the same flag that guards this block.
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F07_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F07));
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F08_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F08));
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F09_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F09));
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F10_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F10));
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F11_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F11));
            bindSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F12_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F12));
        }
        
    }    
    
    /**
     * Store current configuration.
     * 
     * @param storage Decoder configuration storage.
     */    
    @Override
    public void store(DecoderConfigurationStorage storage) {
            
        // Store output assignments for F0f and F0r.
        storeOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F0f, f0f);
        // Every output CV is written, with 0 when a mapping has no matching actions.
        storeOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F0r, f0r);
        
        // Store output assignments for F01 - F06.
        storeOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F1, 
                functionMappingIndex.get(FunctionKey.F01));
        storeOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F2, 
                functionMappingIndex.get(FunctionKey.F02));
        storeOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F3, 
                functionMappingIndex.get(FunctionKey.F03));
        storeOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F4, 
                functionMappingIndex.get(FunctionKey.F04));
        storeOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F5, 
                functionMappingIndex.get(FunctionKey.F05));
        storeOutputs(storage, StandardConfigurationVariable.OUPUT_MAPPING_F6, 
                functionMappingIndex.get(FunctionKey.F06));
        
        // Store sound assignments for F00 - F12.
        if (withSound) {
            // Both F0 direction mappings share the offset 3 CV. The forward sound is written, and
            // the reverse sound is used only when the forward mapping has none.
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F00_SOUND_MAPPING), f0f);
            // For example, with f0f on slot 2 and f0r on slot 5 the CV gets 2. With f0f empty and
            // f0r on slot 5 it gets 5. With both empty the second write leaves it at 0.
            Integer f0Sound = storage.getVariableValue(susiCV(UhlenbrockConfigurationVariable.SUSI_F00_SOUND_MAPPING));
            if (f0Sound == null || f0Sound.intValue() == 0) {
                storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F00_SOUND_MAPPING), f0r);
            }
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F01_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F01));
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F02_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F02));
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F03_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F03));
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F04_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F04));
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F05_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F05));
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F06_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F06));
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F07_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F07));
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F08_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F08));
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F09_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F09));
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F10_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F10));
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F11_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F11));
            storeSounds(storage, susiCV(UhlenbrockConfigurationVariable.SUSI_F12_SOUND_MAPPING), functionMappingIndex.get(FunctionKey.F12));
        }        
        
    }
    
    /**
     * @see FunctionMappingConfiguration#getFunctionMappings()
     */
    @Override
    public List<FunctionMapping> getFunctionMappings() {
        // Returns the live list, so changes callers make to these mappings change what the next
        // store writes.
        return functionMappings;
    }
    
    /**
     * @see FunctionMappingConfiguration#getMuteFunctionKey()
     */
    @Override
    public FunctionKey getMuteFunctionKey() {
        return muteFunctionKey;
    }
    
    /**
     * @see FunctionMappingConfiguration#setMuteFunctionKey(FunctionKey)
     */
    @Override
    public void setMuteFunctionKey(FunctionKey value) {        
        // Only the field changes, and null is accepted. Neither load nor store here reads or
        // writes the mute key.
        if (value != muteFunctionKey) {
            muteFunctionKey = value;
        }
    }
    
    /**
     * Setup a given function with a key and direction condition (optional).
     * 
     * @param key                   Function key to be associated to this mapping.
     * @param directionCondition    Direction condition.
     * @param forwardDirection      Direction setting.
     * @return  Function mapping.
     */
    private FunctionMapping buildSimpleMapping(FunctionKey key, boolean directionCondition,
            boolean forwardDirection) {

        // Setup mapping object.
        FunctionMapping result = new FunctionMapping();
        
        // Setup necessary conditions.
        FunctionMappingConditionKeyCheck keyCheck = new FunctionMappingConditionKeyCheck(true, key);
        // Without a direction condition, the key check alone is the condition. With one, key and
        // direction are joined by an AND. For example, f0f's condition is key F00 AND direction
        // FORWARD.
        if (!directionCondition) {
            result.setCondition(keyCheck);
        } else {
            FunctionMappingCondition direction = new FunctionMappingConditionDirectionCheck(true,
                    forwardDirection ? Direction.FORWARD : Direction.REVERSE);
            FunctionMappingCondition and = new FunctionMappingConditionAnd(true, keyCheck, direction);
            result.setCondition(and);
        }
        
        // Stack function mapping on list of function mappings.
        functionMappings.add(result);
        
        // Cache function mapping.
        if (key != FunctionKey.F00) {
            // F00 is left out because both F0 mappings share that key and the second would replace
            // the first. The constructor keeps the returned values in f0f and f0r instead.
            functionMappingIndex.put(key, result);
        }
        
        // Return function mapping.
        return result;
        
    }

    /*
     * Bind basic outputs.
     */
    private void bindOutputs(DecoderConfigurationStorage storage,
            ConfigurationVariableIdentification cv, FunctionMapping mapping) {

        // A CV with no value in storage leaves the mapping unchanged.
        Integer cvValue = storage.getVariableValue(cv);
        if (cvValue == null) {
            return;
        }

        int cvRawValue = cvValue.intValue();
        
        // Get list of available signals.
        List<SignalIdentifier> signals = new ArrayList<>();
        // List order sets the bit each signal takes: F0f 0x01, F0r 0x02, AUXILIARY_01 0x04,
        // AUXILIARY_02 0x08. storeOutputs uses the same order, and the two lists must stay in
        // step.
        signals.add(SignalIdentifier.F0f);
        signals.add(SignalIdentifier.F0r);
        signals.add(SignalIdentifier.AUXILIARY_01);
        signals.add(SignalIdentifier.AUXILIARY_02);
        
        // Process CV value.
        int mask = 0x01;
        for (SignalIdentifier signal : signals) {
            // For example, a value of 0x15 sets bits 0x01, 0x04 and 0x10. That gives forward
            // signal actions for F0f and AUXILIARY_01 and, further down, the shunting state. Bits
            // above 0x20 are ignored.
            if ((cvRawValue & mask) == mask) {
                FunctionMappingAction action = new FunctionMappingActionSignal(
                        FunctionMappingActionType.FORWARD_SIGNAL, false, signal);
                mapping.addAction(action);                
            }
            // Shifting after each signal walks the four low bits in list order.
            mask <<= 1;
        }

        /*
         * State parsing.
         */

        // Shunting mode
        if ((cvRawValue & 0x10) == 0x10) {
            FunctionMappingAction action = new FunctionMappingActionState(
                    FunctionMappingActionType.FORWARD_STATE, false,
                    LogicalStateIdentifier.SHUNTING_MODE_ENABLED);
            mapping.addAction(action);
        }

        // Acceleration/deceleration disabled.
        if ((cvRawValue & 0x20) == 0x20) {
            // This bit is independent of 0x10, so one value such as 0x30 adds both states.
            FunctionMappingAction action = new FunctionMappingActionState(
                    FunctionMappingActionType.FORWARD_STATE, false,
                    LogicalStateIdentifier.ACCELERATION_DECELERATION_DISABLED);
            mapping.addAction(action);
        }

    }
    
    /*
     * Bind sound tracks to functions.
     */
    private void bindSounds(DecoderConfigurationStorage storage,
            ConfigurationVariableIdentification cv, FunctionMapping mapping) {

        Integer cvValue = storage.getVariableValue(cv);
        if (cvValue == null) {
            return;
        }

        int cvRawValue = cvValue.intValue();
        // Zero means no sound and, like null, adds nothing.
        if (cvRawValue == 0) {
            return;
        }

        // Values 1 to 7 select sound slots 1 to 7. A value of 8 adds the fade-out state rather
        // than a sound, and anything above 8 adds nothing.
        switch (cvRawValue) {
        case 0x01:
            mapping.addAction(new FunctionMappingActionSound(
                    FunctionMappingActionType.FORWARD_SOUND, false, SoundKey.SLOT_01));
            break;
        case 0x02:
            mapping.addAction(new FunctionMappingActionSound(
                    FunctionMappingActionType.FORWARD_SOUND, false, SoundKey.SLOT_02));
            break;
        case 0x03:
            mapping.addAction(new FunctionMappingActionSound(
                    FunctionMappingActionType.FORWARD_SOUND, false, SoundKey.SLOT_03));
            break;
        case 0x04:
            mapping.addAction(new FunctionMappingActionSound(
                    FunctionMappingActionType.FORWARD_SOUND, false, SoundKey.SLOT_04));
            break;
        case 0x05:
            mapping.addAction(new FunctionMappingActionSound(
                    FunctionMappingActionType.FORWARD_SOUND, false, SoundKey.SLOT_05));
            break;
        case 0x06:
            mapping.addAction(new FunctionMappingActionSound(
                    FunctionMappingActionType.FORWARD_SOUND, false, SoundKey.SLOT_06));
            break;
        case 0x07:
            mapping.addAction(new FunctionMappingActionSound(
                    FunctionMappingActionType.FORWARD_SOUND, false, SoundKey.SLOT_07));
            break;
        case 0x08:
            // This is a state action, not a sound. storeOutputs skips it, and storeSounds writes
            // it back as 8.
            mapping.addAction(new FunctionMappingActionState(
                    FunctionMappingActionType.FORWARD_STATE, false, LogicalStateIdentifier.SOUNDS_FADE_OUT_ENABLED));
            break;
        default:
            break;
        }

    }
    
    /*
     * Store basic output settings.
     */
    private void storeOutputs(DecoderConfigurationStorage storage, 
            StandardConfigurationVariable variable, FunctionMapping mapping) {

        ConfigurationVariableIdentification identifier = variable.identifier();
        // Bits 0x01 to 0x08 come from the signals, 0x10 and 0x20 from the states load reads.
        int cvValue = 0;

        // Get list of available signals.
        List<SignalIdentifier> signals = new ArrayList<>();
        signals.add(SignalIdentifier.F0f);
        signals.add(SignalIdentifier.F0r);
        signals.add(SignalIdentifier.AUXILIARY_01);
        signals.add(SignalIdentifier.AUXILIARY_02);

        // Build CV value.
        int mask = 0x01;
        for (SignalIdentifier signal : signals) {
            // Only forward signal actions set a bit.
            if (mapping.hasForwardSignalAction(signal)) {
                cvValue |= mask;
            }
            mask <<= 1;
        }

        // Other states, such as sound fade-out, are skipped here; storeSounds writes fade-out. For
        // example, an F0r signal plus the acceleration/deceleration disabled state gives 0x02 |
        // 0x20 = 0x22.
        for (FunctionMappingAction action : mapping.getActions()) {
            if (action.getActionType() == FunctionMappingActionType.FORWARD_STATE) {
                // The cast requires every FORWARD_STATE action to be a FunctionMappingActionState,
                // as the ones this class creates are.
                LogicalStateIdentifier state = ((FunctionMappingActionState) action).getLogicalStateIdentifier();
                if (state == LogicalStateIdentifier.SHUNTING_MODE_ENABLED) {
                    cvValue |= 0x10;
                } else if (state == LogicalStateIdentifier.ACCELERATION_DECELERATION_DISABLED) {
                    cvValue |= 0x20;
                }
            }
        }
                        
        // Store CV value.
        storage.updateVariableValue(identifier, cvValue);

    }

    /*
     * Store Uhlenbrock specific sound options.
     */
    private void storeSounds(DecoderConfigurationStorage storage,
            ConfigurationVariableIdentification cv, FunctionMapping mapping) {

        // Inverse of bindSounds: slots 1 to 7, 8 for the fade-out state, 0 for none.
        int cvValue = 0;
        // Later actions overwrite earlier ones, so the last sound or fade-out action in the list
        // wins. For example, a SLOT_03 sound followed by the fade-out state stores 8.
        for (FunctionMappingAction action : mapping.getActions()) {
            if (action.getActionType() == FunctionMappingActionType.FORWARD_SOUND) {
                // The slot number comes from the SoundKey ordinal. It matches bindSounds only
                // while SLOT_01 to SLOT_07 are the first seven constants, in order. Keys past the
                // seventh are dropped.
                int slot = ((FunctionMappingActionSound) action).getSoundKey().ordinal() + 1;
                if (slot <= 7) {
                    cvValue = slot;
                }
            } else if (action.getActionType() == FunctionMappingActionType.FORWARD_STATE
                    && ((FunctionMappingActionState) action).getLogicalStateIdentifier()
                        == LogicalStateIdentifier.SOUNDS_FADE_OUT_ENABLED) {
                cvValue = 0x08;
            }
        }
        // The CV is always written, including 0, so storing a mapping without sound clears its CV.
        storage.updateVariableValue(cv, cvValue);
    }
    
    /*
     * Private helper function for SUSI address domain variable creation. 
     */
    private ConfigurationVariableIdentification susiCV(int cvIndex) {
        // Adds the offset to the base. For example, base 900 and SUSI_F07_SOUND_MAPPING (10) give
        // CV 910.
        return new ConfigurationVariableIdentification(susiAddressBase + cvIndex, true, false);
    }
    
}
