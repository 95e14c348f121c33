/*
 * Translates between per-key output-mapping CVs and condition/action function mappings for
 * function keys F0 to F12. Each CV is a bit field in which bits 0 to 7 switch the signals F0f, F0r
 * and AUXILIARY_01 to AUXILIARY_06. The constructor registers the fourteen variables and builds
 * fourteen mappings that carry only key or key-and-direction conditions. load turns set CV bits
 * into signal actions on those mappings, and store turns forward-signal actions back into bits.
 * The F0 mappings live in two fields, while F1 to F12 are found through a key index.
 */
package com.calvoza.dcc.zimo.configuration;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.Direction;
import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.configuration.FunctionMapping;
import com.calvoza.dcc.configuration.FunctionMappingAction;
import com.calvoza.dcc.configuration.FunctionMappingActionSignal;
import com.calvoza.dcc.configuration.FunctionMappingActionType;
import com.calvoza.dcc.configuration.FunctionMappingCondition;
import com.calvoza.dcc.configuration.FunctionMappingConditionAnd;
import com.calvoza.dcc.configuration.FunctionMappingConditionDirectionCheck;
import com.calvoza.dcc.configuration.FunctionMappingConditionKeyCheck;
import com.calvoza.dcc.configuration.FunctionMappingConfiguration;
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
 * Holds one mapping per CV, so the mapping list and the registered variables stay in step. F0 gets
 * two mappings, one per direction.
 */
public class ZimoReducedFunctionMappingConfiguration extends AbstractDecoderConfiguration implements FunctionMappingConfiguration {

	/**
	 * Replaced by the constructor argument, and getAvailableSignals returns that same set as is.
	 */
	private EnumSet<SignalIdentifier> availableSignals = EnumSet.noneOf(SignalIdentifier.class);
	
	/**
	 * Holds all fourteen mappings in build order: F0 forward, F0 reverse, then F1 to F12. reset
	 * and getFunctionMappings work through this list.
	 */
	private List<FunctionMapping> functionMappings = new ArrayList<FunctionMapping>();

	/**
	 * Indexes only F1 to F12. Both F0 mappings share key F00, so one map entry could not hold them
	 * both.
	 */
	private Map<FunctionKey, FunctionMapping> functionMappingIndex = new HashMap<FunctionKey, FunctionMapping>();

	/**
	 * Kept in their own fields because the index cannot tell the two F00 mappings apart.
	 */
	private FunctionMapping f0f;
	private FunctionMapping f0r;
	
	/**
	 * Null means no mute key is set. It is changed only through setMuteFunctionKey, and load and
	 * store never touch it.
	 */
	private FunctionKey muteFunctionKey = null;
	
	public ZimoReducedFunctionMappingConfiguration(EnumSet<SignalIdentifier> availableSignals) {
		super(DecoderConfigurationType.FUNCTION_MAPPING);
		this.availableSignals = availableSignals;
		
		// One output-mapping variable per mapping, registered in the same order that load and
		// store use.
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F0f.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F0r.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F1.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F2.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F3.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F4.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F5.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F6.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F7.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F8.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F9.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F10.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F11.identifier());
		addVariable(StandardConfigurationVariable.OUPUT_MAPPING_F12.identifier());
		
		// Build direction dependent F0 mappings
		f0f = buildSimpleMapping(FunctionKey.F00, true /* direction */, true /* forward */);
		// Both F0 mappings AND the key check with a direction check, so f0r fires only while F00
		// is on and the direction is REVERSE.
		f0r = buildSimpleMapping(FunctionKey.F00, true /* direction */, false /* reverse */);
		
		// Build up a F1 to F12 function key mapping (conditions are built here, actions are bound to signals on load)
		buildSimpleMapping(FunctionKey.F01, false, false);
		buildSimpleMapping(FunctionKey.F02, false, false);
		buildSimpleMapping(FunctionKey.F03, false, false);
		buildSimpleMapping(FunctionKey.F04, false, false);
		buildSimpleMapping(FunctionKey.F05, false, false);
		buildSimpleMapping(FunctionKey.F06, false, false);
		buildSimpleMapping(FunctionKey.F07, false, false);
		buildSimpleMapping(FunctionKey.F08, false, false);
		buildSimpleMapping(FunctionKey.F09, false, false);
		buildSimpleMapping(FunctionKey.F10, false, false);
		buildSimpleMapping(FunctionKey.F11, false, false);
		buildSimpleMapping(FunctionKey.F12, false, false);
	}
	
	/**
	 * Delegates to every mapping in the list, so it covers the two F0 mappings as well as F1 to
	 * F12.
	 */
	@Override
	public void reset(DecoderConfigurationStorage storage) {
		for (FunctionMapping item : functionMappings) {
			item.reset();
		}
	}
	
	@Override
	public EnumSet<SignalIdentifier> getAvailableSignals() {
		return availableSignals;
	}
	
	@Override
	public void load(DecoderConfigurationStorage storage) {
		// Each CV value is decoded into signal actions on its mapping. A null value returns early
		// and leaves that mapping's actions unchanged.
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F0f.identifier()), f0f);
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F0r.identifier()), f0r);
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F1.identifier()), functionMappingIndex.get(FunctionKey.F01));
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F2.identifier()), functionMappingIndex.get(FunctionKey.F02));
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F3.identifier()), functionMappingIndex.get(FunctionKey.F03));
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F4.identifier()), functionMappingIndex.get(FunctionKey.F04));
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F5.identifier()), functionMappingIndex.get(FunctionKey.F05));
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F6.identifier()), functionMappingIndex.get(FunctionKey.F06));
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F7.identifier()), functionMappingIndex.get(FunctionKey.F07));
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F8.identifier()), functionMappingIndex.get(FunctionKey.F08));
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F9.identifier()), functionMappingIndex.get(FunctionKey.F09));
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F10.identifier()), functionMappingIndex.get(FunctionKey.F10));
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F11.identifier()), functionMappingIndex.get(FunctionKey.F11));
		bindOutputs0To6(storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F12.identifier()), functionMappingIndex.get(FunctionKey.F12));		
	}

	@Override
	public void store(DecoderConfigurationStorage storage) {
		// Writes all fourteen CVs, including 0 for a mapping with no forward-signal actions among
		// the eight signals.
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F0f, f0f);
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F0r, f0r);
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F1, functionMappingIndex.get(FunctionKey.F01));
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F2, functionMappingIndex.get(FunctionKey.F02));
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F3, functionMappingIndex.get(FunctionKey.F03));
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F4, functionMappingIndex.get(FunctionKey.F04));
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F5, functionMappingIndex.get(FunctionKey.F05));
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F6, functionMappingIndex.get(FunctionKey.F06));
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F7, functionMappingIndex.get(FunctionKey.F07));
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F8, functionMappingIndex.get(FunctionKey.F08));
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F9, functionMappingIndex.get(FunctionKey.F09));
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F10, functionMappingIndex.get(FunctionKey.F10));
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F11, functionMappingIndex.get(FunctionKey.F11));
		storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F12, functionMappingIndex.get(FunctionKey.F12));				
	}

	@Override
	public List<FunctionMapping> getFunctionMappings() {
		return functionMappings;
	}

	@Override
	public FunctionKey getMuteFunctionKey() {
		return muteFunctionKey;
	}
	
	@Override
	public void setMuteFunctionKey(FunctionKey value) {
	
		// Skips the assignment when the same key is set again.
		if (value == muteFunctionKey) {
			return;
		}
		
		muteFunctionKey = value;
	}
	
	/**
	 * Builds the condition tree for one key: a plain key check, or a key check ANDed with a
	 * direction check when directionCondition is true. forwardDirection is read only in that
	 * branch. The mapping is appended to the list and indexed unless its key is F00.
	 */
	private FunctionMapping buildSimpleMapping(FunctionKey key, boolean directionCondition, boolean forwardDirection) {
		
		FunctionMapping result = new FunctionMapping();
		
		// Add key and direction conditions
		FunctionMappingConditionKeyCheck kp = new FunctionMappingConditionKeyCheck(true, key);
		
		if (directionCondition == false) {
			result.setCondition(kp);
		}
		else {
			FunctionMappingCondition direction = new FunctionMappingConditionDirectionCheck(true, forwardDirection ? Direction.FORWARD : Direction.REVERSE);
			FunctionMappingCondition and = new FunctionMappingConditionAnd(true, kp, direction);
			result.setCondition(and);
		}

		functionMappings.add(result);
		
		// Register for lookup
		if (key != FunctionKey.F00) {
			functionMappingIndex.put(key, result);
		}
		
		return result;
	}
	
	/**
	 * Decodes one CV into actions. The mask starts at 0x01 and doubles for each of the eight
	 * signals. For example, cv 5 (binary 101) matches bits 0 and 2 and adds F0f and AUXILIARY_01.
	 * Bits 8 and up are never tested. When cvValue is not null, mapping must be non-null because
	 * actions are added to it.
	 */
	private void bindOutputs0To6(Integer cvValue, FunctionMapping mapping) {
		
		if (cvValue == null) {
			return;
		}
		
		int cv = cvValue.intValue();
		// The list order fixes each signal's bit position, and it must match the list in
		// storeOutputs0To6.
		List<SignalIdentifier> signals = new ArrayList<SignalIdentifier>();
		signals.add(SignalIdentifier.F0f);
		signals.add(SignalIdentifier.F0r);
		signals.add(SignalIdentifier.AUXILIARY_01);
		signals.add(SignalIdentifier.AUXILIARY_02);
		signals.add(SignalIdentifier.AUXILIARY_03);
		signals.add(SignalIdentifier.AUXILIARY_04);
		signals.add(SignalIdentifier.AUXILIARY_05);
		signals.add(SignalIdentifier.AUXILIARY_06);

		// Each bit of the CV enables one output, starting at bit 0
		int mask = 0x01;
		for (SignalIdentifier signal : signals) {
			if ((cv & mask) == mask) {
				// Uses FORWARD_SIGNAL because storeOutputs0To6 looks only for that action type
				// through hasForwardSignalAction.
				FunctionMappingAction action = new FunctionMappingActionSignal(FunctionMappingActionType.FORWARD_SIGNAL, false, signal);
				mapping.addAction(action);
			}
			mask = mask << 1;
		}
	}
	
	/**
	 * Encodes one mapping back into its CV, the inverse of bindOutputs0To6. For example, a mapping
	 * with forward-signal actions for F0r and AUXILIARY_06 sets bits 1 and 7: 0x02 | 0x80 = 130.
	 */
	private void storeOutputs0To6(DecoderConfigurationStorage storage, StandardConfigurationVariable variable, FunctionMapping mapping) {
		ConfigurationVariableIdentification identifier = variable.identifier();
		int cvValue = 0;
		// Must keep the same order as in bindOutputs0To6 so that each bit round-trips to the same
		// signal.
		List<SignalIdentifier> signals = new ArrayList<SignalIdentifier>();
		signals.add(SignalIdentifier.F0f);
		signals.add(SignalIdentifier.F0r);
		signals.add(SignalIdentifier.AUXILIARY_01);
		signals.add(SignalIdentifier.AUXILIARY_02);
		signals.add(SignalIdentifier.AUXILIARY_03);
		signals.add(SignalIdentifier.AUXILIARY_04);
		signals.add(SignalIdentifier.AUXILIARY_05);
		signals.add(SignalIdentifier.AUXILIARY_06);
        
		int mask = 0x01;
		for (SignalIdentifier signal : signals) {
			// Signals outside these eight, and actions of other types, don't contribute to the
			// value.
			if (mapping.hasForwardSignalAction(signal)) {
				cvValue = cvValue | mask;
			}
			mask = mask << 1;
		}
		
		// Always writes the computed value, so a mapping with no matching actions stores 0.
		storage.updateVariableValue(identifier, cvValue);
	}
}
