package com.calvoza.dcc.esu.configuration;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.FunctionMappingAction;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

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
	 * Indicates if an action of a mapping is the action this bit loads.
	 *
	 * @param action The action to compare.
	 *
	 * @return <code>true</code> if the action is the one of this bit, <code>false</code>
	 *         otherwise.
	 */
	protected abstract boolean isAction(FunctionMappingAction action);

	/**
	 * Stores the actions of a mapping into the bits of its action CVs, the reverse of
	 * {@link #load(Integer)}: each action sets one bit that stands for it and the other bits are
	 * cleared. Where two bits stand for the same action (an output reached from two CVs), a bit
	 * already set is used first, so an unchanged mapping stores the bits it was loaded from.
	 *
	 * @param storage The storage in which the action CVs are stored.
	 * @param bits    The action bits of all the action CVs of the mapping, in CV order.
	 * @param actions The actions of the mapping.
	 */
	public static void store(DecoderConfigurationStorage storage, List<EsuAbstractAction> bits, List<FunctionMappingAction> actions) {
		List<FunctionMappingAction> remaining = new ArrayList<>(actions);
		Map<EsuAbstractAction, Boolean> set = new IdentityHashMap<>();
		for (EsuAbstractAction bit : bits) {
			Integer cvValue = storage.getVariableValue(bit.getConfigurationVariableIdentification());
			if (cvValue != null && (cvValue & bit.getBitMask()) == bit.getBitMask() && bit.take(remaining)) {
				set.put(bit, true);
			}
		}
		for (EsuAbstractAction bit : bits) {
			if (!set.containsKey(bit) && bit.take(remaining)) {
				set.put(bit, true);
			}
		}
		for (EsuAbstractAction bit : bits) {
			storage.updateVariableBits(bit.getConfigurationVariableIdentification(), bit.getBitMask(), set.containsKey(bit) ? bit.getBitMask() : 0);
		}
	}

	/**
	 * Removes the first action of this bit from a list.
	 */
	private boolean take(List<FunctionMappingAction> actions) {
		for (FunctionMappingAction action : actions) {
			if (isAction(action)) {
				actions.remove(action);
				return true;
			}
		}
		return false;
	}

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
