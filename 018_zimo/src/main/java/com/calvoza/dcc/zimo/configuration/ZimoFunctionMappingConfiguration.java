package com.calvoza.dcc.zimo.configuration;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.configuration.FunctionMapping;
import com.calvoza.dcc.configuration.FunctionMappingConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.dcc.nmra.NmraFunctionMappingConfiguration;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * Wraps an NMRA mapping and a reduced mapping and delegates to one of them; CV 61 selects which,
 * with 97 meaning reduced and 0 meaning NMRA.
 */
public class ZimoFunctionMappingConfiguration implements FunctionMappingConfiguration {

	
    // ---------------------------------------------------------------------
    //  Configuration Variables
    // ---------------------------------------------------------------------

	/**
	 * Defines the function mapping variable (database record).
	 */	
	private final static ConfigurationVariableIdentification FUNCTION_MAPPING_MODE_VARIABLE =
			new ConfigurationVariableIdentification(61, false, false);

	
	// Function Mapping Mode Constants
	private final static int FUNCTION_MAPPING_MODE_NMRA = 0;
	/**
	 * On load, any CV 61 value other than 97 counts as NMRA, but the read and write sequences add
	 * the F0-F12 mapping CVs only for 0 and 97.
	 */
	private final static int FUNCTION_MAPPING_MODE_REDUCED = 97;

	
    // ---------------------------------------------------------------------
    //  Class-Level State
    // ---------------------------------------------------------------------

	/**
	 * Signals supported by the decoder.
	 */
	private EnumSet<SignalIdentifier> availableSignals = 
			EnumSet.noneOf(SignalIdentifier.class);

	
    // ---------------------------------------------------------------------
    //  Class-Level State
    // ---------------------------------------------------------------------

	/**
	 * List of decoder configuration variables associated to this configuration component.
	 */
	private List<ConfigurationVariableIdentification> variables = new ArrayList<ConfigurationVariableIdentification>();
	
	/**
	 * Configuration variables related to the standard mapping.
	 */
	private List<ConfigurationVariableIdentification> standardMappingVariables = 
			new ArrayList<ConfigurationVariableIdentification>();

	/**
	 * Flag indicating the NMRA function mapping is being used. If
	 * false reduced function mapping is used instead.
	 */
	private boolean useNmra = true;
	
	
    // ---------------------------------------------------------------------
    //  Object Construction
    // ---------------------------------------------------------------------
	
	/**
	 * Constructs a new {@code ZimoFunctionMappingConfiguration}.
	 */
	public ZimoFunctionMappingConfiguration(EnumSet<SignalIdentifier> availableSignals) {
		
		// The same set is shared with both delegates and returned by getAvailableSignals, so
		// changes to it reach all three.
		this.availableSignals = availableSignals;
		// Field initialisers declared further down still run before this body, so muteFunctionKey
		// is null and useNmra is true here.
		nmraMapping = new NmraFunctionMappingConfiguration(availableSignals);
		reducedMapping = new ZimoReducedFunctionMappingConfiguration(availableSignals);
		
		// Add the variables used to determine the function mapping mode
		addVariable(FUNCTION_MAPPING_MODE_VARIABLE);
		
		// Add the standard function mapping variables
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F0f.identifier()); 
		// Together with the add above, the order F0f, F0r, F1 to F12 is the order these CVs appear
		// in the read and write sequences.
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F0r.identifier());
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F1.identifier());
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F2.identifier());
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F3.identifier());
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F4.identifier());
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F5.identifier());
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F6.identifier()); 
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F7.identifier()); 
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F8.identifier()); 
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F9.identifier()); 
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F10.identifier());
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F11.identifier());
		standardMappingVariables.add(StandardConfigurationVariable.OUPUT_MAPPING_F12.identifier());
	}

	
    // ---------------------------------------------------------------------
    //  Getters and Setters
    // ---------------------------------------------------------------------
	
	/**
	 * @see {@code ZimoFunctionMappingConfiguration::availableSignals}
	 */	
	@Override
	public EnumSet<SignalIdentifier> getAvailableSignals() {
		return availableSignals;
	}
	
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public DecoderConfigurationType getType() {
		return DecoderConfigurationType.FUNCTION_MAPPING;
	}					
	
	/**
	 * Get list of configuration variables that determine the function mapping mode.
	 * 
	 * @return		The list of mapping mode configuration variables.
	 */		
	@Override
	public List<ConfigurationVariableIdentification> getVariables() { return variables; }
	
	/**
	 * Utility routine to add a configuration variable to the list of available variables.
	 * 
	 * @param item			The configuration item to add.
	 */	
	protected void addVariable(ConfigurationVariableIdentification item) {
		// Only CV 61 is added, so this list, and the full sequence built from it, hold no delegate
		// variables.
		variables.add(item);
	}
	

	
    // ------------------------------------------------------------------------
    //  FunctionMappingConfiguration Routines
    // ------------------------------------------------------------------------	
	
    /**
     * {@inheritDoc}
     */
	@Override
	public boolean isDirty(DecoderConfigurationStorage storage) {
		
		// Only the active delegate is consulted; CV 61 itself is not checked here, in isValid or
		// in isProgrammed.
		if (useNmra) {
			return nmraMapping.isDirty(storage);
		} else {
			return reducedMapping.isDirty(storage);
		}
	}
					
    /**
     * {@inheritDoc}
     */	
	@Override
	public boolean isValid(DecoderConfigurationStorage storage) {

		if (useNmra) {
			return nmraMapping.isValid(storage);
		} else {
			return reducedMapping.isValid(storage);
		}

	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public boolean isProgrammed(DecoderConfigurationStorage storage) {
	
		if (useNmra) {
			return nmraMapping.isProgrammed(storage);
		} else {
			return reducedMapping.isProgrammed(storage);
		}
	}
		

    /**
     * {@inheritDoc}
     */	
	@Override
	public void reset(DecoderConfigurationStorage storage) {
		
		// Reset the function mapping info
		nmraMapping.reset(storage);		
		// Both delegates are cleared and the mode returns to NMRA, so a following store writes 0
		// to CV 61.
		reducedMapping.reset(storage);
		useNmra = true;
	}
	
	/**
     * {@inheritDoc}
     */	
    @Override
	public List<ConfigurationVariableIdentification> getFullSequence(DecoderConfigurationStorage storage) {
    	// Returns the live list, so callers that modify it change this object's variables.
    	return getVariables();
    }
	
    /**
     * {@inheritDoc}
     */	
    @Override
	public List<ConfigurationVariableIdentification> getReadSequence(DecoderConfigurationStorage storage) {

    	// Add the mode variable
    	List<ConfigurationVariableIdentification> results = new ArrayList<ConfigurationVariableIdentification>();
		// The mode CV always comes first; while its stored value is null it is the only entry, and
		// the mapping CVs follow only on a later call.
		results.add(FUNCTION_MAPPING_MODE_VARIABLE);
		
		// Drill down into the variable value for more detail
		Integer mappingModeValue = storage.getVariableValue(FUNCTION_MAPPING_MODE_VARIABLE);
		
		if (mappingModeValue != null) {
			switch (mappingModeValue) {
				// The reduced mapping uses the same F0-F12 mapping CVs.
				case FUNCTION_MAPPING_MODE_NMRA:
				case FUNCTION_MAPPING_MODE_REDUCED:
			    	for (ConfigurationVariableIdentification item: standardMappingVariables) {
			    		// Only CVs not yet valid in storage are added, so the list shrinks towards
			    		// just CV 61 as reads succeed.
			    		if (!storage.isValid(item)) { results.add(item); }
			    	}		
			    	break;
		    	// Other values, e.g. 5, add nothing here even though load treats them as NMRA.
		    	default:
		    		break;
			}
		}	
		
		return results;    	
    }

    /**
     * {@inheritDoc}
     */	
    @Override
	public List<ConfigurationVariableIdentification> getWriteSequence(DecoderConfigurationStorage storage) {

    	// Add the mode variable
    	List<ConfigurationVariableIdentification> results = new ArrayList<ConfigurationVariableIdentification>();
		results.add(FUNCTION_MAPPING_MODE_VARIABLE);
		
		// Drill down into the variable value for more detail
		Integer mappingModeValue = storage.getVariableValue(FUNCTION_MAPPING_MODE_VARIABLE);
		
		if (mappingModeValue != null) {
			switch (mappingModeValue) {
				case FUNCTION_MAPPING_MODE_NMRA:
				case FUNCTION_MAPPING_MODE_REDUCED:
			    	for (ConfigurationVariableIdentification item: standardMappingVariables) {
			    		// Same selection as the read sequence, but filtered by isProgrammed
			    		// instead of isValid.
			    		if (!storage.isProgrammed(item)) { results.add(item); }
			    	}		
			    	break;
		    	default:
		    		break;
			}
		}	
		
		return results;
    }    
    
    /**
     * {@inheritDoc}
     */	
	@Override
	public void load(DecoderConfigurationStorage storage) {
		
		// Retrieve the mode value
		Integer mappingModeValue = storage.getVariableValue(FUNCTION_MAPPING_MODE_VARIABLE);

		// A null mode leaves useNmra unchanged, so the previous or default mode decides which
		// delegate loads.
		if (mappingModeValue != null) {
			// Unboxes the stored Integer; the null check above keeps this from throwing.
			if (mappingModeValue == FUNCTION_MAPPING_MODE_REDUCED) {
				useNmra = false;
			} else {
				useNmra = true;
			}
		}

		// Load the appropriate mapping configuration using the retrieved data
		if (useNmra) {
			nmraMapping.load(storage);
		} else {
			reducedMapping.load(storage);
		}
	}
					
    /**
     * {@inheritDoc}
     */	
	@Override
	public void store(DecoderConfigurationStorage storage) {
		
		if (useNmra) {
			// CV 61 is always rewritten as 0 or 97 before the delegate stores, so a loaded value
			// such as 5 is stored back as 0.
			storage.updateVariableValue(FUNCTION_MAPPING_MODE_VARIABLE, FUNCTION_MAPPING_MODE_NMRA);
			nmraMapping.store(storage);

		} else {
			storage.updateVariableValue(FUNCTION_MAPPING_MODE_VARIABLE, FUNCTION_MAPPING_MODE_REDUCED);
			reducedMapping.store(storage);
		}
	}	

	
    /**
     * {@inheritDoc}
     */	
	@Override
	public List<FunctionMapping> getFunctionMappings() {
		
		if (useNmra) {
			return nmraMapping.getFunctionMappings();
		} else {
			return reducedMapping.getFunctionMappings();
		}
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public FunctionKey getMuteFunctionKey() { return muteFunctionKey;  }
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setMuteFunctionKey(FunctionKey value) {
		
		// Check if we should update the mute function key
		if (value != muteFunctionKey) {
			// The key is held only here and is not passed to either delegate.
			muteFunctionKey = value;
		}
	}
	
	// Zimo's implementation of NMRA-Type function mapping
	private NmraFunctionMappingConfiguration nmraMapping;
	
	/**
	 * Zimo implementation of "Reduced Function Mapping".
	 */
	private ZimoReducedFunctionMappingConfiguration reducedMapping;
	
	/**
	 * Flag indicating the function mapping is valid.
	 */
	private boolean valid = false;
	
	/** 
	 * Flag indicating the configuration settings have been programmed to the decoder.
	 */
	private boolean programmed = false; 
	
	/**
	 * The function key identifier that will mute all audio settings. Null
	 * indicates there is no function key defined for audio mute.
	 */
	private FunctionKey muteFunctionKey = null;

}
