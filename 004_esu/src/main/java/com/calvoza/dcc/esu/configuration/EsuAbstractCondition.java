package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.FunctionMappingCondition;
import com.calvoza.dcc.configuration.FunctionMappingConditionAnd;
import com.calvoza.dcc.configuration.FunctionMappingConditionNot;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.ArrayList;
import java.util.List;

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
	 * Indicates if a condition is the check this pair loads, in its positive or negative form.
	 *
	 * @param condition The condition to compare.
	 * @param negative  <code>true</code> to compare with the negative check.
	 *
	 * @return <code>true</code> if the condition is that check, <code>false</code>
	 *         otherwise.
	 */
	protected abstract boolean isCheck(FunctionMappingCondition condition, boolean negative);

	/**
	 * Gets the operand of a negative check, or the condition itself for a positive one.
	 *
	 * @param condition The condition to unwrap.
	 * @param negative  <code>true</code> if a NOT condition is expected.
	 *
	 * @return The checked condition, null if a negative check is not a NOT condition.
	 */
	protected static FunctionMappingCondition checked(FunctionMappingCondition condition, boolean negative) {
		if (!negative) {
			return condition;
		}
		return condition instanceof FunctionMappingConditionNot ? ((FunctionMappingConditionNot) condition).getOperand() : null;
	}

	/**
	 * Stores a mapping condition into the two-bit pairs of its condition CVs, the reverse of
	 * {@link #load(Integer)}: each check found among the operands of the condition (or the
	 * condition itself when it is not an AND) sets its pair to 1 (positive) or 2 (negative).
	 * A pair with no check is cleared, unless it holds 0 or 3 already, which both load as no
	 * check and are kept as they are.
	 *
	 * @param storage    The storage in which the condition CVs are stored.
	 * @param conditions The checks of all the condition CVs of the mapping.
	 * @param condition  The mapping condition, null for none.
	 */
	public static void store(DecoderConfigurationStorage storage, List<EsuAbstractCondition> conditions, FunctionMappingCondition condition) {
		List<FunctionMappingCondition> operands = new ArrayList<>();
		if (condition instanceof FunctionMappingConditionAnd) {
			operands.addAll(((FunctionMappingConditionAnd) condition).getOperands());
		} else if (condition != null) {
			operands.add(condition);
		}
		for (EsuAbstractCondition check : conditions) {
			int pair = 0;
			for (FunctionMappingCondition operand : operands) {
				if (check.isCheck(operand, false)) {
					pair = 1;
				} else if (check.isCheck(operand, true)) {
					pair = 2;
				}
			}
			int shift = check.getIndex() * 2;
			Integer cvValue = storage.getVariableValue(check.getConfigurationVariableIdentification());
			int stored = cvValue == null ? 0 : (cvValue >> shift) & 0x03;
			if (pair != 0 || stored == 1 || stored == 2) {
				storage.updateVariableBits(check.getConfigurationVariableIdentification(), 0x03 << shift, pair << shift);
			}
		}
	}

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
		int pair = (cvValue >> (index * 2)) & 0x03;
		switch (pair) {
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
