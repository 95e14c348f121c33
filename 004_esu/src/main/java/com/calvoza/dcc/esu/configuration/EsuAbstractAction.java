package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.FunctionMappingAction;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

/**
 * An action for a function mapping that acts on a bit level.
 */
public abstract class EsuAbstractAction {

	/**
	 * The variable identifier.
	 */
	private ConfigurationVariableIdentification cv;

	/**
	 * The bit mask to check if the action should be loaded or not.
	 */
	private int bitMask;

	/**
	 * Initializes the action.
	 *
	 * @param cv   The variable identifier..
	 * @param mask The bit mask.
	 */
	protected EsuAbstractAction(ConfigurationVariableIdentification cv, int mask) {
		this.cv = cv;
		this.bitMask = mask;
	}

	/**
	 * Gets the variable identifier associated with this action.
	 *
	 * @return The variable identifier associated with this action.
	 */
	public ConfigurationVariableIdentification getConfigurationVariableIdentification() {
		return cv;
	}

	/**
	 * Gets the bit mask associated to this action.
	 *
	 * @return The bit mask associated to this action.
	 */
	public int getBitMask() {
		return bitMask;
	}

	/**
	 * Gets the action to add to the action map if configured in the CV.
	 *
	 * @return The action to add to the action map if configured in the CV.
	 */
	protected abstract FunctionMappingAction internalAction();

	/**
	 * Loads the action from a bit map. A null action is returned if the
	 * {@link #getBitMask()} value is not set in the argument.
	 *
	 * @param cvValue The CV value from which the mapping is loaded.
	 *
	 * @return The action to add to the action map, null otherwise.
	 */
	public FunctionMappingAction load(Integer cvValue) {
		// A CV that has not been read yields no action instead of an exception.
		if (cvValue == null) {
			return null;
		}
		// Every bit of the mask must be set. With mask 0x06, value 0x04 gives null and 0x0E gives
		// the action. A zero mask matches any non-null value.
		if ((cvValue & bitMask) == bitMask) {
			return internalAction();
		}
		return null;
	}

}
