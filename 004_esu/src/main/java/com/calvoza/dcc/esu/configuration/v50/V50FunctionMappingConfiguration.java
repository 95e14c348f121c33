/*
 * Describes the function-mapping table of a decoder as 72 lines, and computes the
 * configuration-variable address of every condition and action slot once, in the constructor. Each
 * line becomes a V50FunctionMapping that holds two maps from slot type to address. After all lines
 * are built, every address is registered with the base class through addVariable. Reset, load and
 * store then pass through to each mapping in line order. The mute function key is kept only in
 * memory here and is not read from or written to storage.
 */
package com.calvoza.dcc.esu.configuration.v50;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.configuration.FunctionMapping;
import com.calvoza.dcc.configuration.FunctionMappingConfiguration;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class V50FunctionMappingConfiguration
	extends AbstractDecoderConfiguration
	implements FunctionMappingConfiguration
{
	/**
	 * Page index shared by every condition and action address built in the constructor.
	 */
	private static final int PAGE_INDEX = 16;
	private static final int LINE_COUNT = 72;
	
	/**
	 * Filled in line order by the constructor, so the list position equals the line index.
	 */
	private List<V50FunctionMapping> functionMappings = new ArrayList<>();
	/**
	 * Null until setMuteFunctionKey is called; reset, load and store leave it unchanged.
	 */
	private FunctionKey muteFunctionKey = null; 
	private EnumSet<SignalIdentifier> availableSignals;
	
	/**
	 * Constructor for the decoder configuration in esu 50 model. 
	 * @param availableSignals List of signal identifiers which are supported in the decoder.
	 */
	public V50FunctionMappingConfiguration(EnumSet<SignalIdentifier> availableSignals)
	{
		super(DecoderConfigurationType.FUNCTION_MAPPING);
		this.availableSignals = availableSignals;
		
		for (int lineIndex = 0; lineIndex < LINE_COUNT; lineIndex++) {
			// Integer division selects which block of 16 lines this line falls in.
			int cv32 = lineIndex / 16;
			// Position of the line inside its 16-line block; it is scaled by the block size to
			// find the line's first slot.
			int offset = lineIndex % 16;
			
			// Condition and action variables
			{
				// Condition slots for a block of 16 lines share one cv32 value, starting at
				// FIRST_CV_32 of the condition type.
				int conditionCV32 = V50ConditionCvType.FIRST_CV_32 + cv32;
				// Each line occupies BLOCK_SIZE consecutive condition addresses, and each slot
				// adds its own getIndex to this base.
				int firstConditionCVOffset = V50ConditionCvType.BLOCK_SIZE * offset;
			
				Map<V50ConditionCvType, ConfigurationVariableIdentification> conditionVariables = new HashMap<>();
				conditionVariables.put(V50ConditionCvType.CONTROL_A, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V50ConditionCvType.CONTROL_A.getIndex() + firstConditionCVOffset, false, false));
				conditionVariables.put(V50ConditionCvType.CONTROL_B, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V50ConditionCvType.CONTROL_B.getIndex() + firstConditionCVOffset, false, false));
				conditionVariables.put(V50ConditionCvType.CONTROL_C, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V50ConditionCvType.CONTROL_C.getIndex() + firstConditionCVOffset, false, false));
				conditionVariables.put(V50ConditionCvType.CONTROL_D, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V50ConditionCvType.CONTROL_D.getIndex() + firstConditionCVOffset, false, false));
				conditionVariables.put(V50ConditionCvType.CONTROL_E, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V50ConditionCvType.CONTROL_E.getIndex() + firstConditionCVOffset, false, false));
				conditionVariables.put(V50ConditionCvType.CONTROL_F, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V50ConditionCvType.CONTROL_F.getIndex() + firstConditionCVOffset, false, false));
				conditionVariables.put(V50ConditionCvType.CONTROL_G, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V50ConditionCvType.CONTROL_G.getIndex() + firstConditionCVOffset, false, false));
				conditionVariables.put(V50ConditionCvType.CONTROL_H, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V50ConditionCvType.CONTROL_H.getIndex() + firstConditionCVOffset, false, false));
				conditionVariables.put(V50ConditionCvType.CONTROL_I, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V50ConditionCvType.CONTROL_I.getIndex() + firstConditionCVOffset, false, false));
				conditionVariables.put(V50ConditionCvType.CONTROL_J, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V50ConditionCvType.CONTROL_J.getIndex() + firstConditionCVOffset, false, false));
				
				// Action slots use the same cv32 and offset as the conditions, but their own
				// FIRST_CV_32 and BLOCK_SIZE, so a line's actions lie in a separate address range
				// from its conditions.
				int actionCV32 = V50ActionCv.FIRST_CV_32 + cv32;
				int firstActionCVOffset = V50ActionCv.BLOCK_SIZE * offset;
				
				Map<V50ActionCv, ConfigurationVariableIdentification> actionVariables = new HashMap<>();
				actionVariables.put(V50ActionCv.CONTROL_K, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V50ActionCv.CONTROL_K.getIndex() + firstActionCVOffset, false, false));
				actionVariables.put(V50ActionCv.CONTROL_L, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V50ActionCv.CONTROL_L.getIndex() + firstActionCVOffset, false, false));
				actionVariables.put(V50ActionCv.CONTROL_M, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V50ActionCv.CONTROL_M.getIndex() + firstActionCVOffset, false, false));
				actionVariables.put(V50ActionCv.CONTROL_N, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V50ActionCv.CONTROL_N.getIndex() + firstActionCVOffset, false, false));
				actionVariables.put(V50ActionCv.CONTROL_O, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V50ActionCv.CONTROL_O.getIndex() + firstActionCVOffset, false, false));
				actionVariables.put(V50ActionCv.CONTROL_P, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V50ActionCv.CONTROL_P.getIndex() + firstActionCVOffset, false, false));
				actionVariables.put(V50ActionCv.CONTROL_Q, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V50ActionCv.CONTROL_Q.getIndex() + firstActionCVOffset, false, false));
				actionVariables.put(V50ActionCv.CONTROL_R, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V50ActionCv.CONTROL_R.getIndex() + firstActionCVOffset, false, false));
				actionVariables.put(V50ActionCv.CONTROL_S, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V50ActionCv.CONTROL_S.getIndex() + firstActionCVOffset, false, false));
				actionVariables.put(V50ActionCv.CONTROL_T, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V50ActionCv.CONTROL_T.getIndex() + firstActionCVOffset, false, false));
				
		        // The mapping receives both maps, and later the base class registers these same
		        // identification objects.
		        V50FunctionMapping mapping = new V50FunctionMapping(conditionVariables, actionVariables);
		        
		        this.functionMappings.add(mapping);
			}
	    }
		
		// Registration runs only after every line exists; lines are visited in order, conditions
		// before actions, but within one map the order follows HashMap iteration, not the order of
		// the enum constants.
		for (V50FunctionMapping mapping : this.functionMappings) {
            for (ConfigurationVariableIdentification identification : mapping.getConditionVariables().values()) {
                this.addVariable(identification);
            }
            for (ConfigurationVariableIdentification identification : mapping.getActionVariables().values()) {
                this.addVariable(identification);
            }
		}
	}
	
	/**
	 * Resets Function Mapping configuration data.
	 * @param storage CV Storage.
	 */
	public void reset(DecoderConfigurationStorage storage) {
		// The storage argument is not used; each mapping resets itself.
		for (V50FunctionMapping mapping : this.functionMappings) {
			mapping.reset();
		}
	}
	
	/**
	 * Loads function mapping configuration data.
	 * @param storage CV Storage from which to fill the data.
	 */
	public void load(DecoderConfigurationStorage storage) {
		// Fills each mapping from the given storage in line order.
		for (V50FunctionMapping mapping : this.functionMappings) {
			mapping.load(storage);
		}
	}

    /**
     * Stores function mapping configuration data.
     * @param storage CV Storage to which to store the data.
     */
    public void store(DecoderConfigurationStorage storage) {
		// Writes each mapping back to the given storage in line order.
		for (V50FunctionMapping mapping : this.functionMappings) {
			mapping.store(storage);
		}
    }	
	
    /**
     * Gets the available signals identifiers.
     */
	public EnumSet<SignalIdentifier> getAvailableSignals() {
		// Returns the same set instance that was passed to the constructor, so a change made
		// through either reference is visible through the other.
		return this.availableSignals;
	}
	
	/**
	 * Gets all available function mappings.
	 */
	public List<FunctionMapping> getFunctionMappings() {
		// The new list keeps callers from adding or removing lines here, but it holds the same
		// mapping objects, so editing a returned mapping changes this configuration.
		return new ArrayList<>(this.functionMappings);
	}
	
	/**
	 * Gets mute function key identifier.
	 */
	public FunctionKey getMuteFunctionKey() {
		return this.muteFunctionKey;
	}
	
	/**
	 * Sets the mute function key.
	 */
	public void setMuteFunctionKey(FunctionKey value){
		// The check compares references; the end state is the same as a plain assignment, and null
		// is accepted.
		if (value != this.muteFunctionKey) {
			this.muteFunctionKey = value;
		}
	}
}
