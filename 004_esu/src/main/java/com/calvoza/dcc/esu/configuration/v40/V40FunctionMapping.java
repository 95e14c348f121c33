/*
 * Decodes one line of a function mapping table from nine condition CVs and seven action CVs, and
 * writes it back. load reads each CV through the storage and lets each per-bit check or action
 * built by getConditions and getActions interpret the value. It then joins the resulting checks
 * into one condition and appends the actions to the line. store builds the same per-bit objects in
 * enum order and hands them, with the line's current condition and actions, to
 * EsuAbstractCondition.store and EsuAbstractAction.store. The CV addresses are fixed at
 * construction and shared by reference with the owning configuration, which reads them through the
 * two getters to register its variables.
 */
package com.calvoza.dcc.esu.configuration.v40;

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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Each instance is one line; V40FunctionMappingConfiguration creates LINE_COUNT of them and calls
 * reset, load and store on each in list order.
 */
public class V40FunctionMapping extends FunctionMapping {

  /**
   * Used only for the error raised when a nonzero action CV leaves the line with no actions.
   */
  private static Logger LOGGER = LoggerFactory.getLogger(V40FunctionMapping.class);

  /**
   * Condition CV type to this line's CV address; load walks it in the map's own iteration order,
   * while store looks entries up per enum constant.
   */
  private Map<V40ConditionCvType, ConfigurationVariableIdentification> conditionVariables;
  /**
   * Action CV to this line's CV address, used the same way as conditionVariables.
   */
  private Map<V40ActionCv, ConfigurationVariableIdentification> actionVariables;

  /**
   * Keeps both maps as passed, so the caller and this line see the same map objects;
   * V40FunctionMappingConfiguration passes one new HashMap pair per line with an entry for every
   * constant.
   */
  protected V40FunctionMapping(Map<V40ConditionCvType, ConfigurationVariableIdentification> conditionVariables, Map<V40ActionCv, ConfigurationVariableIdentification> actionVariables) {
    this.conditionVariables = conditionVariables;
    this.actionVariables = actionVariables;
  }

  /**
   * Read by V40FunctionMappingConfiguration to register every address as a variable; the map
   * itself is returned, not a copy.
   */
  protected Map<V40ConditionCvType, ConfigurationVariableIdentification> getConditionVariables() {
    return conditionVariables;
  }

  protected Map<V40ActionCv, ConfigurationVariableIdentification> getActionVariables() {
    return actionVariables;
  }

  /**
   * The condition is replaced through setCondition on every call, but nothing here clears the
   * actions before addAction is called for the newly decoded ones.
   */
  protected void load(DecoderConfigurationStorage storage) {

    List<FunctionMappingCondition> andOperands = new ArrayList<>();
    for (Map.Entry<V40ConditionCvType, ConfigurationVariableIdentification> entry: conditionVariables.entrySet()) {
      ConfigurationVariableIdentification cvIdentifier = entry.getValue();
      // Each condition CV yields four checks, and all four get the same CV value; unlike the
      // action loop below, the value is passed on even when storage returns null, and a null check
      // result is skipped.
      List<EsuAbstractCondition> conditions = getConditions(entry.getKey(), cvIdentifier);
      for (EsuAbstractCondition condition: conditions) {
        FunctionMappingCondition check = condition.load(storage.getVariableValue(cvIdentifier));
        if (check != null) {
          andOperands.add(check);
        }
      }
    }

    // Extract the condition from all the operands
    if (andOperands.isEmpty()) {
      // No operand gives a line with no condition at all.
      setCondition(null);
    } else if (andOperands.size() == 1) {
      // A single check is kept as it is rather than wrapped in an AND.
      setCondition(andOperands.get(0));
    } else {
      // Two or more checks are joined, e.g. a CONTROL_A value that yields the MOVING check and the
      // F00 key check gives an AND of those two, in the order the map iteration produced them.
      setCondition(new FunctionMappingConditionAnd(false, andOperands));
    }

    // Extract the actions from all the CVs

    // Loop through all the action CVs and extract the actions
    for (Map.Entry<V40ActionCv, ConfigurationVariableIdentification> entry: actionVariables.entrySet()) {
      ConfigurationVariableIdentification cvIdentifier = entry.getValue();
      List<EsuAbstractAction> actions = getActions(entry.getKey(), cvIdentifier);
      // CVs with no stored value are skipped entirely and produce no log.
      Integer cvValue = storage.getVariableValue(cvIdentifier);
      if (cvValue != null) {
        for (EsuAbstractAction action: actions) {
          // Each of the eight actions gets the whole CV value and was built with one single-bit
          // mask; e.g. CONTROL_K value 0x05 has the bits of masks 1 and 4 set, which are bound to
          // F0f and AUXILIARY_01.
          FunctionMappingAction result = action.load(cvValue);
          if (result != null) {
            addAction(result);
          }
        }
        // getActions() is the line's whole action list, not just this CV's results, so the error
        // fires only while nothing at all has been collected; a nonzero CV read after one that
        // yielded actions is not reported even if it added nothing.
        if (cvValue != 0 && getActions().isEmpty()) {
          LOGGER.error("Failed to extract actions from CV [{}] for BITMASK [{}]", cvIdentifier, cvValue);
        }
      }
    }

  }

  /**
   * Writes this line's condition and actions back into the same condition and action CVs load
   * reads. CVs are visited in enum order, so a new action takes the first CV whose bit stands for
   * it.
   */
  protected void store(DecoderConfigurationStorage storage) {
    List<EsuAbstractCondition> conditions = new ArrayList<>();
    // Candidates are collected in enum order from CONTROL_A to CONTROL_I, so the list always holds
    // 36 checks regardless of the map's iteration order.
    for (V40ConditionCvType type: V40ConditionCvType.values()) {
      conditions.addAll(getConditions(type, conditionVariables.get(type)));
    }
    // All candidates of every condition CV of the line go in one call with the current condition,
    // which is null when load found no operands.
    EsuAbstractCondition.store(storage, conditions, getCondition());

    List<EsuAbstractAction> actions = new ArrayList<>();
    // Likewise 7 × 8 = 56 candidate actions, with CONTROL_K's eight first.
    for (V40ActionCv type: V40ActionCv.values()) {
      actions.addAll(getActions(type, actionVariables.get(type)));
    }
    EsuAbstractAction.store(storage, actions, getActions());
  }

  /**
   * Builds fresh check objects for one condition CV, each with the CV address and a position from
   * 0 to 3, four per CV; load calls it per map entry and store per enum constant.
   */
  private List<EsuAbstractCondition> getConditions(V40ConditionCvType type, ConfigurationVariableIdentification identification) {

    ArrayList<EsuAbstractCondition> conditions = new ArrayList<>();

    switch (type) {
      case CONTROL_A:
        // CONTROL_A mixes a MOVING state check, a direction check and the F00 and F01 keys;
        // CONTROL_B to CONTROL_G then cover F02 to F25, four keys per CV in order.
        conditions.add(new EsuStateCheckCondition(identification, 0, LogicalStateIdentifier.MOVING));
        conditions.add(new EsuDirectionCheckCondition(identification, 1));
        conditions.add(new EsuKeyCheckCondition(identification, 2, FunctionKey.F00));
        conditions.add(new EsuKeyCheckCondition(identification, 3, FunctionKey.F01));
        break;
      case CONTROL_B:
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
        // Position 3 of CONTROL_H holds the wheel sensor rather than a key, so function keys stop
        // at F28.
        conditions.add(new EsuSensorCheckCondition(identification, 3, SensorType.WHEEL));
        break;
      case CONTROL_I:
        // CONTROL_I holds only sensor checks, SENSOR_01 to SENSOR_04 at positions 0 to 3.
        conditions.add(new EsuSensorCheckCondition(identification, 0, SensorType.SENSOR_01));
        conditions.add(new EsuSensorCheckCondition(identification, 1, SensorType.SENSOR_02));
        conditions.add(new EsuSensorCheckCondition(identification, 2, SensorType.SENSOR_03));
        conditions.add(new EsuSensorCheckCondition(identification, 3, SensorType.SENSOR_04));
        break;
      // Every constant has a case, so this branch is reached only by a constant without one, which
      // gets an empty list.
      default:
        break;
    }

    return conditions;
  }

  /**
   * Builds fresh action objects for one action CV, eight per CV, each with a single-bit mask from
   * 1 to 128; unlike the conditions, the number passed is a mask, not a position.
   */
  private List<EsuAbstractAction> getActions(V40ActionCv type, ConfigurationVariableIdentification identification) {

    ArrayList<EsuAbstractAction> actions = new ArrayList<>();

    switch (type) {
      case CONTROL_K:
        // CONTROL_K and CONTROL_L together cover the signal outputs F0f, F0r and AUXILIARY_01 to
        // AUXILIARY_10.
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
        actions.add(new EsuSignalAction(identification, 1, SignalIdentifier.AUXILIARY_07));
        actions.add(new EsuSignalAction(identification, 2, SignalIdentifier.AUXILIARY_08));
        actions.add(new EsuSignalAction(identification, 4, SignalIdentifier.AUXILIARY_09));
        actions.add(new EsuSignalAction(identification, 8, SignalIdentifier.AUXILIARY_10));
        // F0f, F0r, AUXILIARY_01 and AUXILIARY_02 are bound a second time here, at masks 16 to 128
        // of CONTROL_L, so load can add an action for each such output from both CVs.
        actions.add(new EsuSignalAction(identification, 16, SignalIdentifier.F0f));
        actions.add(new EsuSignalAction(identification, 32, SignalIdentifier.F0r));
        actions.add(new EsuSignalAction(identification, 64, SignalIdentifier.AUXILIARY_01));
        actions.add(new EsuSignalAction(identification, 128, SignalIdentifier.AUXILIARY_02));
        break;
      case CONTROL_M:
        // CONTROL_M and CONTROL_N bind one logical state to each bit.
        actions.add(new EsuStateAction(identification, 1, LogicalStateIdentifier.ACCELERATION_DECELERATION_DISABLED));
        actions.add(new EsuStateAction(identification, 2, LogicalStateIdentifier.SHUNTING_MODE_ENABLED));
        actions.add(new EsuStateAction(identification, 4, LogicalStateIdentifier.BRAKE_MODE_ENABLED));
        actions.add(new EsuStateAction(identification, 8, LogicalStateIdentifier.FIRE_BOX_ENABLED));
        actions.add(new EsuStateAction(identification, 16, LogicalStateIdentifier.LIGHT_HALF_POWER_ENABLED));
        actions.add(new EsuStateAction(identification, 32, LogicalStateIdentifier.GRADE_CROSSING_ENABLED));
        actions.add(new EsuStateAction(identification, 64, LogicalStateIdentifier.RESERVED_FLAG_40_ENABLED));
        actions.add(new EsuStateAction(identification, 128, LogicalStateIdentifier.RESERVED_FLAG_80_ENABLED));
        break;
      case CONTROL_N:
        actions.add(new EsuStateAction(identification, 1, LogicalStateIdentifier.PULSED_SMOKE_GENERATOR_ENABLED));
        actions.add(new EsuStateAction(identification, 2, LogicalStateIdentifier.DIESEL_NOTCH_UP));
        actions.add(new EsuStateAction(identification, 4, LogicalStateIdentifier.DIESEL_NOTCH_DOWN));
        actions.add(new EsuStateAction(identification, 8, LogicalStateIdentifier.SOUNDS_FADE_OUT_ENABLED));
        actions.add(new EsuStateAction(identification, 16, LogicalStateIdentifier.SOUNDS_BRAKE_DISABLED));
        actions.add(new EsuStateAction(identification, 32, LogicalStateIdentifier.DOPPLER_ENABLED));
        actions.add(new EsuStateAction(identification, 64, LogicalStateIdentifier.VOLUME_CONTROL_ENABLED));
        actions.add(new EsuStateAction(identification, 128, LogicalStateIdentifier.SHIFT_MODE_ENABLED));
        break;
      case CONTROL_O:
        // CONTROL_O to CONTROL_Q cover sound slots SLOT_01 to SLOT_24, eight per CV in ascending
        // mask order.
        actions.add(new EsuSoundAction(identification, 1, SoundKey.SLOT_01));
        actions.add(new EsuSoundAction(identification, 2, SoundKey.SLOT_02));
        actions.add(new EsuSoundAction(identification, 4, SoundKey.SLOT_03));
        actions.add(new EsuSoundAction(identification, 8, SoundKey.SLOT_04));
        actions.add(new EsuSoundAction(identification, 16, SoundKey.SLOT_05));
        actions.add(new EsuSoundAction(identification, 32, SoundKey.SLOT_06));
        actions.add(new EsuSoundAction(identification, 64, SoundKey.SLOT_07));
        actions.add(new EsuSoundAction(identification, 128, SoundKey.SLOT_08));
        break;
      case CONTROL_P:
        actions.add(new EsuSoundAction(identification, 1, SoundKey.SLOT_09));
        actions.add(new EsuSoundAction(identification, 2, SoundKey.SLOT_10));
        actions.add(new EsuSoundAction(identification, 4, SoundKey.SLOT_11));
        actions.add(new EsuSoundAction(identification, 8, SoundKey.SLOT_12));
        actions.add(new EsuSoundAction(identification, 16, SoundKey.SLOT_13));
        actions.add(new EsuSoundAction(identification, 32, SoundKey.SLOT_14));
        actions.add(new EsuSoundAction(identification, 64, SoundKey.SLOT_15));
        actions.add(new EsuSoundAction(identification, 128, SoundKey.SLOT_16));
        break;
      case CONTROL_Q:
        actions.add(new EsuSoundAction(identification, 1, SoundKey.SLOT_17));
        actions.add(new EsuSoundAction(identification, 2, SoundKey.SLOT_18));
        actions.add(new EsuSoundAction(identification, 4, SoundKey.SLOT_19));
        actions.add(new EsuSoundAction(identification, 8, SoundKey.SLOT_20));
        actions.add(new EsuSoundAction(identification, 16, SoundKey.SLOT_21));
        actions.add(new EsuSoundAction(identification, 32, SoundKey.SLOT_22));
        actions.add(new EsuSoundAction(identification, 64, SoundKey.SLOT_23));
        actions.add(new EsuSoundAction(identification, 128, SoundKey.SLOT_24));
        break;
      // Reached only by a constant without a case, which gets an empty list.
      default:
        break;
    }

    return actions;
  }


}
