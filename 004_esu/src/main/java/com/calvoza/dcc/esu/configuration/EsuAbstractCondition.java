package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.FunctionMappingCondition;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

/**
 * A condition for a function mapping that acts on a bit level.
 */
public abstract class EsuAbstractCondition {

	/**
	 * The variable identifier.
	 */
	private ConfigurationVariableIdentification cv;

	/**
	 * The condition index.
	 */
	private int index;

	/**
	 * Indicates if the condition being processed is an valid check.
	 */
	private boolean validCheck = false;

	/**
	 * Indicates if the condition being processed is a negative check.
	 */
	private boolean negativeCheck = false;

	/**
	 * Initializes the condition.
	 *
	 * @param cv    The variable identifier.
	 * @param index The condition index.
	 */
	protected EsuAbstractCondition(ConfigurationVariableIdentification cv, int index) {
		this.cv = cv;
		this.index = index;
	}

	/**
	 * Gets the variable identifier associated with this condition.
	 *
	 * @return The variable identifier associated with this condition.
	 */
	public ConfigurationVariableIdentification getConfigurationVariableIdentification() {
		return cv;
	}

	/**
	 * Gets the condition index.
	 *
	 * @return The condition index associated to this action.
	 */
	public int getIndex() {
		return index;
	}


	/**
	 * Indicates if this is a valid check.
	 *
	 * @return <code>true</code> if this is a valid check, <code>false</code>
	 *         otherwise.
	 */
	public boolean isValidCheck() {
		return validCheck;
	}

	/**
	 * Indicates if this is a negative check.
	 *
	 * @return <code>true</code> if this is a negative check, <code>false</code>
	 *         otherwise.
	 */
	public boolean isNegativeCheck() {
		return negativeCheck;
	}

	/**
	 * Gets the condition to add to the action map if configured in the CV.
	 *
	 * @return The condition to add to the action map if configured in the CV.
	 */
	protected abstract FunctionMappingCondition internalCheck(boolean negative);

	/**
	 * Ends up in a condition mapping. A null condition is returned if the two
	 * bits at the condition index are both cleared or both set.
	 *
	 * @param cvValue The CV value from which the mapping is loaded.
	 *
	 * @return The condition to add to the action map, null otherwise.
	 */
	public FunctionMappingCondition load(Integer cvValue) {
		// A null CV returns early and leaves negativeCheck as set by the previous load.
		if (cvValue == null) {
			return null;
		}
		// Each condition owns two bits at position index*2. For index 2 and cvValue 0x20, (0x20 >>
		// 4) & 3 = 2, which is a negative check.
		int bitMask = (cvValue >> (index * 2)) & 0x03;
		switch (bitMask) {
		case 0:
			// Valid check event without any function
		case 3:
			// Isolated function
			return null;
		// negativeCheck persists after load, so isNegativeCheck reports the last non-null pair
		// that was loaded.
		case 2:
			negativeCheck = true;
			return internalCheck(negativeCheck);
		// Only pair value 1 reaches here, since the mask limits the pair to 0 through 3; it is a
		// positive check.
		default:
			negativeCheck = false;
			return internalCheck(negativeCheck);
		}
	}

}
