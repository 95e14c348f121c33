/*
 * Holds the forty function mapping lines of the table and the address of every CV they use. The
 * constructor derives each line's condition and action CV addresses from its position, builds one
 * V40FunctionMapping per line and registers all addresses through addVariable. reset, load and
 * store then pass through to every line in list order. The signal set and mute key are only held
 * here, returned and set.
 */
package com.calvoza.dcc.esu.configuration.v40;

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

public class V40FunctionMappingConfiguration extends AbstractDecoderConfiguration implements FunctionMappingConfiguration {

  /**
   * Page shared by every CV address this table builds.
   */
  private static final int PAGE_INDEX = 16;

  private static final int LINE_COUNT = 40;

  private EnumSet<SignalIdentifier> availableSignals;
  /**
   * One mapping per line, in line order, filled once by the constructor.
   */
  private List<V40FunctionMapping> functionMappings = new ArrayList<>();
  /**
   * Starts as null; only getMuteFunctionKey and setMuteFunctionKey touch it.
   */
  private FunctionKey muteFunctionKey = null;

  /**
   * The signal set is kept as passed, not copied.
   */
  public V40FunctionMappingConfiguration(EnumSet<SignalIdentifier> availableSignals) {

    // Call the superclass constructor
    super(DecoderConfigurationType.FUNCTION_MAPPING);

    // Save the signals data
    this.availableSignals = availableSignals;

    // Initialize the line variables
    for (int lineIndex = 0; lineIndex < LINE_COUNT; lineIndex++) {
      // CV32
      int cv32 = lineIndex / 16;
      // Line offset
      int offset = lineIndex % 16;

      // Condition CV identificator
      int conditionCV32 = V40ConditionCvType.FIRST_CV_32 + cv32;
      // Each line takes BLOCK_SIZE indices: conditions use bases 0x0101 to 0x0109 and actions
      // 0x010A to 0x0110, 16 indices that end where the next line's block starts. For lineIndex
      // 17, cv32 is 1 and offset is 1, so the group value is 3 and CONTROL_A gets 0x0101 + 16 =
      // 0x0111.
      int firstConditionCVOffset = V40ConditionCvType.BLOCK_SIZE * offset;
      Map<V40ConditionCvType, ConfigurationVariableIdentification> conditionVariables = new HashMap<>();
      conditionVariables.put(V40ConditionCvType.CONTROL_A, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V40ConditionCvType.CONTROL_A.getIndex() + firstConditionCVOffset, false, false));
      conditionVariables.put(V40ConditionCvType.CONTROL_B, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V40ConditionCvType.CONTROL_B.getIndex() + firstConditionCVOffset, false, false));
      conditionVariables.put(V40ConditionCvType.CONTROL_C, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V40ConditionCvType.CONTROL_C.getIndex() + firstConditionCVOffset, false, false));
      conditionVariables.put(V40ConditionCvType.CONTROL_D, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V40ConditionCvType.CONTROL_D.getIndex() + firstConditionCVOffset, false, false));
      conditionVariables.put(V40ConditionCvType.CONTROL_E, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V40ConditionCvType.CONTROL_E.getIndex() + firstConditionCVOffset, false, false));
      conditionVariables.put(V40ConditionCvType.CONTROL_F, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V40ConditionCvType.CONTROL_F.getIndex() + firstConditionCVOffset, false, false));
      conditionVariables.put(V40ConditionCvType.CONTROL_G, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V40ConditionCvType.CONTROL_G.getIndex() + firstConditionCVOffset, false, false));
      conditionVariables.put(V40ConditionCvType.CONTROL_H, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V40ConditionCvType.CONTROL_H.getIndex() + firstConditionCVOffset, false, false));
      conditionVariables.put(V40ConditionCvType.CONTROL_I, new ConfigurationVariableIdentification(PAGE_INDEX, conditionCV32, V40ConditionCvType.CONTROL_I.getIndex() + firstConditionCVOffset, false, false));

      // Action CV identificator
      int actionCV32 = V40ActionCv.FIRST_CV_32 + cv32;
      // Actions share the group value and offset of the same line's conditions, e.g. CONTROL_K for
      // lineIndex 17 is 0x010A + 16 = 0x011A.
      int firstActionCVOffset = V40ActionCv.BLOCK_SIZE * offset;
      Map<V40ActionCv, ConfigurationVariableIdentification> actionVariables = new HashMap<>();
      actionVariables.put(V40ActionCv.CONTROL_K, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V40ActionCv.CONTROL_K.getIndex() + firstActionCVOffset, false, false));
      actionVariables.put(V40ActionCv.CONTROL_L, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V40ActionCv.CONTROL_L.getIndex() + firstActionCVOffset, false, false));
      actionVariables.put(V40ActionCv.CONTROL_M, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V40ActionCv.CONTROL_M.getIndex() + firstActionCVOffset, false, false));
      actionVariables.put(V40ActionCv.CONTROL_N, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V40ActionCv.CONTROL_N.getIndex() + firstActionCVOffset, false, false));
      actionVariables.put(V40ActionCv.CONTROL_O, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V40ActionCv.CONTROL_O.getIndex() + firstActionCVOffset, false, false));
      actionVariables.put(V40ActionCv.CONTROL_P, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V40ActionCv.CONTROL_P.getIndex() + firstActionCVOffset, false, false));
      actionVariables.put(V40ActionCv.CONTROL_Q, new ConfigurationVariableIdentification(PAGE_INDEX, actionCV32, V40ActionCv.CONTROL_Q.getIndex() + firstActionCVOffset, false, false));

      // Create the mapping
      V40FunctionMapping mapping = new V40FunctionMapping(conditionVariables, actionVariables);
      // List position equals lineIndex, which is what ties each mapping to its addresses.
      functionMappings.add(mapping);
    }

    // Add all the variables to the list
    for (V40FunctionMapping mapping: functionMappings) {
      // Registration runs after all lines exist; within a line the order is whatever each HashMap
      // iterates, not enum order.
      for (ConfigurationVariableIdentification identification: mapping.getConditionVariables().values()) {
        addVariable(identification);
      }
      for (ConfigurationVariableIdentification identification: mapping.getActionVariables().values()) {
        addVariable(identification);
      }
    }

  }

  @Override
  public void reset(DecoderConfigurationStorage storage) {
    for (V40FunctionMapping mapping: functionMappings) {
      // The storage argument is not used; each line resets itself.
      mapping.reset();
    }
  }

  @Override
  public void load(DecoderConfigurationStorage storage) {
    for (V40FunctionMapping mapping: functionMappings) {
      mapping.load(storage);
    }
  }

  @Override
  public void store(DecoderConfigurationStorage storage) {
    for (V40FunctionMapping mapping: functionMappings) {
      mapping.store(storage);
    }
  }

  @Override
  public EnumSet<SignalIdentifier> getAvailableSignals() {
    return availableSignals;
  }

  @Override
  public List<FunctionMapping> getFunctionMappings() {
    // A new list on each call, so callers can change it without touching the lines, while the
    // mapping objects themselves are shared.
    return new ArrayList<>(functionMappings);
  }

  @Override
  public FunctionKey getMuteFunctionKey() {
    return muteFunctionKey;
  }

  @Override
  public void setMuteFunctionKey(FunctionKey value) {
    if (value != muteFunctionKey) {
      muteFunctionKey = value;
    }
  }

}
