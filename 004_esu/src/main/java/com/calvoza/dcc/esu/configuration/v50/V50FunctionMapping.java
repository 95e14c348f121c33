/*
 * Translates between a function mapping and the raw values of ten condition CVs and ten action
 * CVs. Two lookup tables, getConditions and getActions, turn a CV type plus its CV identification
 * into a list of per-slot condition or action objects. load asks every object to decode the stored
 * CV value and assembles the results into one condition and an action list. store rebuilds the
 * same objects for every enum constant and hands them, with the current condition and actions, to
 * the shared Esu store helpers. Both directions rely only on the two maps given at construction.
 */
package com.calvoza.dcc.esu.configuration.v50;

import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.configuration.FunctionMapping;
import com.calvoza.dcc.configuration.FunctionMappingAction;
import com.calvoza.dcc.configuration.FunctionMappingCondition;
import com.calvoza.dcc.configuration.FunctionMappingConditionAnd;
import com.calvoza.dcc.configuration.LogicalStateIdentifier;
import com.calvoza.dcc.configuration.SensorType;
import com.calvoza.dcc.configuration.SoundKey;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.esu.configuration.EsuAbstractAction;
import com.calvoza.dcc.esu.configuration.EsuAbstractCondition;
import com.calvoza.dcc.esu.configuration.EsuDirectionCheckCondition;
import com.calvoza.dcc.esu.configuration.EsuKeyCheckCondition;
import com.calvoza.dcc.esu.configuration.EsuSensorCheckCondition;
import com.calvoza.dcc.esu.configuration.EsuSignalAction;
import com.calvoza.dcc.esu.configuration.EsuSoundAction;
import com.calvoza.dcc.esu.configuration.EsuStateAction;
import com.calvoza.dcc.esu.configuration.EsuStateCheckCondition;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds a function mapping from the values of ten condition CVs and ten action CVs. All checks
 * found are joined into one condition, and the actions are appended in the order found. store
 * writes them back into the same CVs.
 */
public class V50FunctionMapping extends FunctionMapping {
    /**
     * Keyed by condition CV type; each value identifies the CV that load reads and store writes
     * for that type. The map is held as passed in, not copied, so changes to the caller's map show
     * up in later loads and stores.
     */
    private Map<V50ConditionCvType, ConfigurationVariableIdentification> conditionVariables;
    /**
     * Same role for the action CVs; load walks only the entries present, while store looks up
     * every V50ActionCv constant.
     */
    private Map<V50ActionCv, ConfigurationVariableIdentification> actionVariables;

    /**
     * Protected, so instances come from subclasses or this package, which decide which CV each
     * enum constant points at.
     */
    protected V50FunctionMapping(Map<V50ConditionCvType, ConfigurationVariableIdentification> conditionVariables,
            Map<V50ActionCv, ConfigurationVariableIdentification> actionVariables) {
        this.conditionVariables = conditionVariables;
        this.actionVariables = actionVariables;
    }

    /**
     * Returns the field itself, so edits made through it change what load and store use.
     */
    protected Map<V50ConditionCvType, ConfigurationVariableIdentification> getConditionVariables() {
        return conditionVariables;
    }

    protected Map<V50ActionCv, ConfigurationVariableIdentification> getActionVariables() {
        return actionVariables;
    }

    @Override
    protected void load(DecoderConfigurationStorage storage) {

        // Collects every non-null check decoded from any condition CV; these become the operands
        // of the combined condition.
        List<FunctionMappingCondition> andOperands = new ArrayList<>();

        // Iteration follows the map's own order, which fixes the order of the AND operands.
        for (Map.Entry<V50ConditionCvType, ConfigurationVariableIdentification> entry : this.conditionVariables
                .entrySet()) {
            ConfigurationVariableIdentification cvIdentifier = entry.getValue();
            // Fresh condition objects are built for each CV, each bound to that CV and one slot of
            // it; for example, CONTROL_B yields key checks for F02 to F05 at slots 0 to 3.
            List<EsuAbstractCondition> conditions = this.getConditions(entry.getKey(), cvIdentifier);
            for (EsuAbstractCondition condition : conditions) {
                // The CV value is fetched once per candidate, so a CV with four candidates is read
                // four times; a null result is skipped, so only decoded checks reach the operand
                // list.
                FunctionMappingCondition check = condition.load(storage.getVariableValue(cvIdentifier));
                if (check != null) {
                    andOperands.add(check);
                }
            }
        }

        // Picks the simplest form: no checks sets the condition to null, a single check is used as
        // is without an AND wrapper, and two or more are joined. For example, a check for F03 from
        // CONTROL_B plus one for SENSOR_01 from CONTROL_J gives a two-operand
        // FunctionMappingConditionAnd.
        if (andOperands.isEmpty()) {
            this.setCondition(null);
        } else if (andOperands.size() == 1) {
            this.setCondition(andOperands.get(0));
        } else {
            this.setCondition(new FunctionMappingConditionAnd(false, andOperands));
        }

        // Actions are appended through addAction, so they follow the action map's iteration order
        // and then each CV's list order, bit value 1 first and 128 last.
        for (Map.Entry<V50ActionCv, ConfigurationVariableIdentification> entry : this.actionVariables.entrySet()) {
            ConfigurationVariableIdentification cvIdentifier = entry.getValue();
            List<EsuAbstractAction> actions = this.getActions(entry.getKey(), cvIdentifier);
            for (EsuAbstractAction action : actions) {
                // As with conditions, null results are skipped, so a CV contributes from none up
                // to all eight of its actions.
                FunctionMappingAction result = action.load(storage.getVariableValue(cvIdentifier));
                if (result != null) {
                    this.addAction(result);
                }
            }
        }
    }

    /**
     * Writes the condition and the actions back into the same condition and action CVs load
     * reads. CVs are visited in enum order, so a new action takes the first CV whose bit stands
     * for it. CONTROL_O and CONTROL_P carry no action and are left untouched.
     */
    @Override
    protected void store(DecoderConfigurationStorage storage) {
        // Built over all ten enum constants regardless of which keys the map holds; a missing key
        // makes get return null, and that null is passed on as the identification.
        List<EsuAbstractCondition> conditions = new ArrayList<>();
        for (V50ConditionCvType type : V50ConditionCvType.values()) {
            conditions.addAll(this.getConditions(type, this.conditionVariables.get(type)));
        }
        // Hands all candidates, ordered by enum constant and then by slot, to the shared Esu
        // helper together with the condition currently set, which may be null.
        EsuAbstractCondition.store(storage, conditions, this.getCondition());

        // Order matters here: CONTROL_K comes before CONTROL_M, so F0f, F0r, AUXILIARY_01 and
        // AUXILIARY_02, which both CVs can hold, appear first under CONTROL_K.
        List<EsuAbstractAction> actions = new ArrayList<>();
        for (V50ActionCv type : V50ActionCv.values()) {
            actions.addAll(this.getActions(type, this.actionVariables.get(type)));
        }
        EsuAbstractAction.store(storage, actions, this.getActions());
    }

    /**
     * Lookup table from a condition CV type to its candidate checks, each built with the given
     * identification and a slot number from 0 to 3. It returns a new list on every call, and a
     * type with no case gives an empty list.
     */
    private List<EsuAbstractCondition> getConditions(V50ConditionCvType type,
            ConfigurationVariableIdentification identification) {

        ArrayList<EsuAbstractCondition> conditions = new ArrayList<>();

        switch (type) {
        // CONTROL_A is the only CV that mixes kinds: the moving state at slot 0, direction at slot
        // 1, then the first two keys F00 and F01.
        case CONTROL_A:
            conditions.add(new EsuStateCheckCondition(identification, 0, LogicalStateIdentifier.MOVING));
            conditions.add(new EsuDirectionCheckCondition(identification, 1));
            conditions.add(new EsuKeyCheckCondition(identification, 2, FunctionKey.F00));
            conditions.add(new EsuKeyCheckCondition(identification, 3, FunctionKey.F01));
            break;
        case CONTROL_B:
            // CONTROL_B through CONTROL_H each hold four consecutive keys, so the n-th CV of that
            // run, counting CONTROL_B as 1, covers F(4n-2) to F(4n+1); for example, CONTROL_D with
            // n = 3 covers F10 to F13.
            conditions.add(new EsuKeyCheckCondition(identification, 0, FunctionKey.F02));
            conditions.add(new EsuKeyCheckCondition(identification, 1, FunctionKey.F03));
            conditions.add(new EsuKeyCheckCondition(identification, 2, FunctionKey.F04));
            conditions.add(new EsuKeyCheckCondition(identification, 3, FunctionKey.F05));
            break;
        case CONTROL_C:
            conditions.add(new EsuKeyCheckCondition(identification, 0, FunctionKey.F06));
            conditions.add(new EsuKeyCheckCondition(identification, 1, FunctionKey.F07));
            conditions.add(new EsuKeyCheckCondition(identification, 2, FunctionKey.F08));
            conditions.add(new EsuKeyCheckCondition(identification, 3, FunctionKey.F09));
            break;
        case CONTROL_D:
            conditions.add(new EsuKeyCheckCondition(identification, 0, FunctionKey.F10));
            conditions.add(new EsuKeyCheckCondition(identification, 1, FunctionKey.F11));
            conditions.add(new EsuKeyCheckCondition(identification, 2, FunctionKey.F12));
            conditions.add(new EsuKeyCheckCondition(identification, 3, FunctionKey.F13));
            break;
        case CONTROL_E:
            conditions.add(new EsuKeyCheckCondition(identification, 0, FunctionKey.F14));
            conditions.add(new EsuKeyCheckCondition(identification, 1, FunctionKey.F15));
            conditions.add(new EsuKeyCheckCondition(identification, 2, FunctionKey.F16));
            conditions.add(new EsuKeyCheckCondition(identification, 3, FunctionKey.F17));
            break;
        case CONTROL_F:
            conditions.add(new EsuKeyCheckCondition(identification, 0, FunctionKey.F18));
            conditions.add(new EsuKeyCheckCondition(identification, 1, FunctionKey.F19));
            conditions.add(new EsuKeyCheckCondition(identification, 2, FunctionKey.F20));
            conditions.add(new EsuKeyCheckCondition(identification, 3, FunctionKey.F21));
            break;
        case CONTROL_G:
            conditions.add(new EsuKeyCheckCondition(identification, 0, FunctionKey.F22));
            conditions.add(new EsuKeyCheckCondition(identification, 1, FunctionKey.F23));
            conditions.add(new EsuKeyCheckCondition(identification, 2, FunctionKey.F24));
            conditions.add(new EsuKeyCheckCondition(identification, 3, FunctionKey.F25));
            break;
        case CONTROL_H:
            conditions.add(new EsuKeyCheckCondition(identification, 0, FunctionKey.F26));
            conditions.add(new EsuKeyCheckCondition(identification, 1, FunctionKey.F27));
            conditions.add(new EsuKeyCheckCondition(identification, 2, FunctionKey.F28));
            conditions.add(new EsuKeyCheckCondition(identification, 3, FunctionKey.F29));
            break;
        case CONTROL_I:
            // CONTROL_I ends the key run with F30 and F31 and puts the wheel sensor at slot 2;
            // slot 3 gets no check.
            conditions.add(new EsuKeyCheckCondition(identification, 0, FunctionKey.F30));
            conditions.add(new EsuKeyCheckCondition(identification, 1, FunctionKey.F31));
            conditions.add(new EsuSensorCheckCondition(identification, 2, SensorType.WHEEL));
            break;
        case CONTROL_J:
            // CONTROL_J holds the four numbered sensors, one per slot.
            conditions.add(new EsuSensorCheckCondition(identification, 0, SensorType.SENSOR_01));
            conditions.add(new EsuSensorCheckCondition(identification, 1, SensorType.SENSOR_02));
            conditions.add(new EsuSensorCheckCondition(identification, 2, SensorType.SENSOR_03));
            conditions.add(new EsuSensorCheckCondition(identification, 3, SensorType.SENSOR_04));
            break;
        default:
            break;
        }

        return conditions;
    }

    /**
     * Lookup table from an action CV type to its candidate actions. Unlike the condition slots,
     * the second argument here is one of eight powers of two, 1 to 128, so each action owns a
     * single bit of the CV value; for example, 16 is bit 4.
     */
    private List<EsuAbstractAction> getActions(V50ActionCv type, ConfigurationVariableIdentification identification) {

        ArrayList<EsuAbstractAction> actions = new ArrayList<>();

        switch (type) {
        case CONTROL_K:
            // CONTROL_K starts with the two F0 signals, then AUXILIARY_01 to AUXILIARY_06.
            actions.add(new EsuSignalAction(identification, 1, SignalIdentifier.F0f));
            actions.add(new EsuSignalAction(identification, 2, SignalIdentifier.F0r));
            actions.add(new EsuSignalAction(identification, 4, SignalIdentifier.AUXILIARY_01));
            actions.add(new EsuSignalAction(identification, 8, SignalIdentifier.AUXILIARY_02));
            actions.add(new EsuSignalAction(identification, 16, SignalIdentifier.AUXILIARY_03));
            actions.add(new EsuSignalAction(identification, 32, SignalIdentifier.AUXILIARY_04));
            actions.add(new EsuSignalAction(identification, 64, SignalIdentifier.AUXILIARY_05));
            actions.add(new EsuSignalAction(identification, 128, SignalIdentifier.AUXILIARY_06));
            break;
        case CONTROL_L:
            // CONTROL_L continues the outputs with AUXILIARY_07 to AUXILIARY_14.
            actions.add(new EsuSignalAction(identification, 1, SignalIdentifier.AUXILIARY_07));
            actions.add(new EsuSignalAction(identification, 2, SignalIdentifier.AUXILIARY_08));
            actions.add(new EsuSignalAction(identification, 4, SignalIdentifier.AUXILIARY_09));
            actions.add(new EsuSignalAction(identification, 8, SignalIdentifier.AUXILIARY_10));
            actions.add(new EsuSignalAction(identification, 16, SignalIdentifier.AUXILIARY_11));
            actions.add(new EsuSignalAction(identification, 32, SignalIdentifier.AUXILIARY_12));
            actions.add(new EsuSignalAction(identification, 64, SignalIdentifier.AUXILIARY_13));
            actions.add(new EsuSignalAction(identification, 128, SignalIdentifier.AUXILIARY_14));
            break;
        case CONTROL_M:
            // CONTROL_M finishes the outputs with AUXILIARY_15 to AUXILIARY_18 on its low four
            // bits. Its high four bits repeat F0f, F0r, AUXILIARY_01 and AUXILIARY_02, which
            // CONTROL_K already holds, so load can add these from either CV.
            actions.add(new EsuSignalAction(identification, 1, SignalIdentifier.AUXILIARY_15));
            actions.add(new EsuSignalAction(identification, 2, SignalIdentifier.AUXILIARY_16));
            actions.add(new EsuSignalAction(identification, 4, SignalIdentifier.AUXILIARY_17));
            actions.add(new EsuSignalAction(identification, 8, SignalIdentifier.AUXILIARY_18));
            actions.add(new EsuSignalAction(identification, 16, SignalIdentifier.F0f));
            actions.add(new EsuSignalAction(identification, 32, SignalIdentifier.F0r));
            actions.add(new EsuSignalAction(identification, 64, SignalIdentifier.AUXILIARY_01));
            actions.add(new EsuSignalAction(identification, 128, SignalIdentifier.AUXILIARY_02));
            break;
        case CONTROL_N:
            // CONTROL_N switches logical states rather than outputs, one state per bit.
            actions.add(new EsuStateAction(identification, 1, LogicalStateIdentifier.OPTIONAL_LOAD_ENABLED));
            actions.add(new EsuStateAction(identification, 2, LogicalStateIdentifier.SHUNTING_MODE_ENABLED));
            actions.add(new EsuStateAction(identification, 4, LogicalStateIdentifier.BRAKE_MODE_1_ENABLED));
            actions.add(new EsuStateAction(identification, 8, LogicalStateIdentifier.BRAKE_MODE_2_ENABLED));
            actions.add(new EsuStateAction(identification, 16, LogicalStateIdentifier.BRAKE_MODE_3_ENABLED));
            actions.add(new EsuStateAction(identification, 32, LogicalStateIdentifier.PRIMARY_LOAD_ENABLED));
            actions.add(new EsuStateAction(identification, 64, LogicalStateIdentifier.UNCOUPLING_CYCLE_ENABLED));
            actions.add(new EsuStateAction(identification, 128, LogicalStateIdentifier.SPEED_LOCK_ENABLED));
            break;
        case CONTROL_Q:
            // CONTROL_Q to CONTROL_T cover sound slots 1 to 32, eight per CV in bit order. Slot k
            // sits in CV (k-1)/8 of the run, counting CONTROL_Q as 0, at bit value 2^((k-1) mod
            // 8); for example, SLOT_13 gives 12/8 = 1 and 12 mod 8 = 4, so it is on CONTROL_R at
            // 16.
            actions.add(new EsuSoundAction(identification, 1, SoundKey.SLOT_01));
            actions.add(new EsuSoundAction(identification, 2, SoundKey.SLOT_02));
            actions.add(new EsuSoundAction(identification, 4, SoundKey.SLOT_03));
            actions.add(new EsuSoundAction(identification, 8, SoundKey.SLOT_04));
            actions.add(new EsuSoundAction(identification, 16, SoundKey.SLOT_05));
            actions.add(new EsuSoundAction(identification, 32, SoundKey.SLOT_06));
            actions.add(new EsuSoundAction(identification, 64, SoundKey.SLOT_07));
            actions.add(new EsuSoundAction(identification, 128, SoundKey.SLOT_08));
            break;
        case CONTROL_R:
            actions.add(new EsuSoundAction(identification, 1, SoundKey.SLOT_09));
            actions.add(new EsuSoundAction(identification, 2, SoundKey.SLOT_10));
            actions.add(new EsuSoundAction(identification, 4, SoundKey.SLOT_11));
            actions.add(new EsuSoundAction(identification, 8, SoundKey.SLOT_12));
            actions.add(new EsuSoundAction(identification, 16, SoundKey.SLOT_13));
            actions.add(new EsuSoundAction(identification, 32, SoundKey.SLOT_14));
            actions.add(new EsuSoundAction(identification, 64, SoundKey.SLOT_15));
            actions.add(new EsuSoundAction(identification, 128, SoundKey.SLOT_16));
            break;
        case CONTROL_S:
            actions.add(new EsuSoundAction(identification, 1, SoundKey.SLOT_17));
            actions.add(new EsuSoundAction(identification, 2, SoundKey.SLOT_18));
            actions.add(new EsuSoundAction(identification, 4, SoundKey.SLOT_19));
            actions.add(new EsuSoundAction(identification, 8, SoundKey.SLOT_20));
            actions.add(new EsuSoundAction(identification, 16, SoundKey.SLOT_21));
            actions.add(new EsuSoundAction(identification, 32, SoundKey.SLOT_22));
            actions.add(new EsuSoundAction(identification, 64, SoundKey.SLOT_23));
            actions.add(new EsuSoundAction(identification, 128, SoundKey.SLOT_24));
            break;
        case CONTROL_T:
            actions.add(new EsuSoundAction(identification, 1, SoundKey.SLOT_25));
            actions.add(new EsuSoundAction(identification, 2, SoundKey.SLOT_26));
            actions.add(new EsuSoundAction(identification, 4, SoundKey.SLOT_27));
            actions.add(new EsuSoundAction(identification, 8, SoundKey.SLOT_28));
            actions.add(new EsuSoundAction(identification, 16, SoundKey.SLOT_29));
            actions.add(new EsuSoundAction(identification, 32, SoundKey.SLOT_30));
            actions.add(new EsuSoundAction(identification, 64, SoundKey.SLOT_31));
            actions.add(new EsuSoundAction(identification, 128, SoundKey.SLOT_32));
            break;
        default:
            break;
        }

        return actions;
    }
}
