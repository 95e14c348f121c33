/*
 * Translates between a decoder's output-mapping configuration variables and a list of
 * FunctionMapping objects, one per function key F0 to F12, with F0 split into a forward-only and a
 * reverse-only mapping. The constructor registers the fourteen variables and builds the mappings
 * with their key and direction conditions. load then reads each variable from storage and turns
 * its set bits into forward-signal actions, while store rebuilds each variable's bit mask from
 * those actions. Each key reads its bits against one of three eight-signal candidate lists,
 * filtered by the signals the decoder has, so load and store must use the same list and available
 * set for values to round-trip.
 */
package com.calvoza.dcc.nmra;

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

public class NmraFunctionMappingConfiguration
      extends AbstractDecoderConfiguration
      implements FunctionMappingConfiguration {

   /**
    * Signals the decoder actually has. It decides which candidate signals take a bit position in
    * every variable, so changing it shifts how the stored bits are read and written.
    */
   private EnumSet<SignalIdentifier> availableSignals = EnumSet.noneOf(SignalIdentifier.class);
   /**
    * All fourteen mappings in construction order: F0 forward, F0 reverse, then F1 to F12. reset
    * walks this list, and getFunctionMappings hands it out directly.
    */
   private List<FunctionMapping> functionMappings = new ArrayList<>();
   /**
    * Lookup for F1 to F12 only. F0 has two mappings sharing one key, so it is kept out of the map
    * and reached through f0f and f0r instead.
    */
   private Map<FunctionKey, FunctionMapping> functionMappingIndex = new HashMap<>();

   /**
    * The two F0 mappings, held separately because the index cannot tell them apart by key.
    */
   private FunctionMapping f0f;
   private FunctionMapping f0r;
   /**
    * Held only in memory: neither load nor store reads or writes it.
    */
   private FunctionKey muteFunctionKey = null;

   /**
    * The variable registration and mapping construction both run here, so every mapping exists
    * before load or store look them up; a missing index entry would reach the bind and store
    * helpers as null.
    */
   public NmraFunctionMappingConfiguration(EnumSet<SignalIdentifier> availableSignals) {
      super(DecoderConfigurationType.FUNCTION_MAPPING);

      this.availableSignals = availableSignals;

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

      // F0 gets a direction-qualified pair: the first mapping fires only with F0 on while moving
      // forward, the second only with F0 on in reverse.
      f0f = buildSimpleMapping(FunctionKey.F00, true, true);
      f0r = buildSimpleMapping(FunctionKey.F00, true, false);
      // F1 to F12 depend on the key alone, with no direction condition.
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
    * Returns the same set passed to the constructor, not a copy.
    */
   @Override
   public EnumSet<SignalIdentifier> getAvailableSignals() {
      return availableSignals;
   }

   /**
    * Clears each mapping through its own reset; the storage argument is not consulted.
    */
   @Override
   public void reset(DecoderConfigurationStorage storage) {
      for (var item : functionMappings) {
         item.reset();
      }
   }

   /**
    * Only adds actions for bits that are set; a variable missing from storage leaves its mapping
    * as it was.
    */
   @Override
   public void load(DecoderConfigurationStorage storage) {
      // F0 forward and reverse, F1 and F2 read their bits against F0f, F0r and AUXILIARY_01 to
      // AUXILIARY_06.
      bindOutputs0To6(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F0f.identifier()),
            f0f);
      bindOutputs0To6(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F0r.identifier()),
            f0r);
      bindOutputs0To6(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F1.identifier()),
            functionMappingIndex.get(FunctionKey.F01));
      bindOutputs0To6(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F2.identifier()),
            functionMappingIndex.get(FunctionKey.F02));
      // F3 to F6 read their bits against AUXILIARY_02 to AUXILIARY_09.
      bindOutputs2To9(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F3.identifier()),
            functionMappingIndex.get(FunctionKey.F03));
      bindOutputs2To9(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F4.identifier()),
            functionMappingIndex.get(FunctionKey.F04));
      bindOutputs2To9(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F5.identifier()),
            functionMappingIndex.get(FunctionKey.F05));
      bindOutputs2To9(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F6.identifier()),
            functionMappingIndex.get(FunctionKey.F06));
      // F7 to F12 read their bits against AUXILIARY_05 to AUXILIARY_12.
      bindOutputs5To12(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F7.identifier()),
            functionMappingIndex.get(FunctionKey.F07));
      bindOutputs5To12(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F8.identifier()),
            functionMappingIndex.get(FunctionKey.F08));
      bindOutputs5To12(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F9.identifier()),
            functionMappingIndex.get(FunctionKey.F09));
      bindOutputs5To12(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F10.identifier()),
            functionMappingIndex.get(FunctionKey.F10));
      bindOutputs5To12(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F11.identifier()),
            functionMappingIndex.get(FunctionKey.F11));
      bindOutputs5To12(
            storage.getVariableValue(StandardConfigurationVariable.OUPUT_MAPPING_F12.identifier()),
            functionMappingIndex.get(FunctionKey.F12));
   }

   /**
    * Mirrors load key for key, with the same candidate list per key, and writes every variable
    * even when its mask is zero.
    */
   @Override
   public void store(DecoderConfigurationStorage storage) {
      storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F0f,
                       f0f);
      storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F0r,
                       f0r);
      storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F1,
                       functionMappingIndex.get(FunctionKey.F01));
      storeOutputs0To6(storage, StandardConfigurationVariable.OUPUT_MAPPING_F2,
                       functionMappingIndex.get(FunctionKey.F02));
      storeOutputs2To9(storage, StandardConfigurationVariable.OUPUT_MAPPING_F3,
                       functionMappingIndex.get(FunctionKey.F03));
      storeOutputs2To9(storage, StandardConfigurationVariable.OUPUT_MAPPING_F4,
                       functionMappingIndex.get(FunctionKey.F04));
      storeOutputs2To9(storage, StandardConfigurationVariable.OUPUT_MAPPING_F5,
                       functionMappingIndex.get(FunctionKey.F05));
      storeOutputs2To9(storage, StandardConfigurationVariable.OUPUT_MAPPING_F6,
                       functionMappingIndex.get(FunctionKey.F06));
      storeOutputs5To12(storage, StandardConfigurationVariable.OUPUT_MAPPING_F7,
                        functionMappingIndex.get(FunctionKey.F07));
      storeOutputs5To12(storage, StandardConfigurationVariable.OUPUT_MAPPING_F8,
                        functionMappingIndex.get(FunctionKey.F08));
      storeOutputs5To12(storage, StandardConfigurationVariable.OUPUT_MAPPING_F9,
                        functionMappingIndex.get(FunctionKey.F09));
      storeOutputs5To12(storage, StandardConfigurationVariable.OUPUT_MAPPING_F10,
                        functionMappingIndex.get(FunctionKey.F10));
      storeOutputs5To12(storage, StandardConfigurationVariable.OUPUT_MAPPING_F11,
                        functionMappingIndex.get(FunctionKey.F11));
      storeOutputs5To12(storage, StandardConfigurationVariable.OUPUT_MAPPING_F12,
                        functionMappingIndex.get(FunctionKey.F12));
   }

   /**
    * Returns the internal list itself, so changes made by callers affect this configuration
    * directly.
    */
   @Override
   public List<FunctionMapping> getFunctionMappings() {
      return functionMappings;
   }

   public FunctionKey getMuteFunctionKey() {
      return muteFunctionKey;
   }

   /**
    * Plain assignment; the comparison only skips writing an identical reference.
    */
   public void setMuteFunctionKey(FunctionKey value) {
      if (value != this.muteFunctionKey) {
         this.muteFunctionKey = value;
      }
   }

   /**
    * Builds one mapping whose condition is a key check, or a key check combined by AND with a
    * direction check when directionCondition is set. It appends the mapping to functionMappings
    * and indexes it by key unless the key is F0.
    */
   private FunctionMapping buildSimpleMapping(FunctionKey key, boolean directionCondition,
                                              boolean forwardDirection) {
      var result = new FunctionMapping();

      var kp = new FunctionMappingConditionKeyCheck(true, key);
      if (!directionCondition) {
         result.setCondition(kp);
      } else {
         FunctionMappingCondition direction = new FunctionMappingConditionDirectionCheck(
               true,
               forwardDirection ? Direction.FORWARD : Direction.REVERSE);
         FunctionMappingCondition and = new FunctionMappingConditionAnd(true, kp, direction);
         result.setCondition(and);
      }

      functionMappings.add(result);
      // Both F0 mappings share F00, so indexing it would let the reverse mapping overwrite the
      // forward one.
      if (key != FunctionKey.F00) {
         functionMappingIndex.put(key, result);
      }
      return result;
   }

   /**
    * Bit i of the variable selects the i-th available signal from F0f, F0r, AUXILIARY_01 to
    * AUXILIARY_06, so an absent signal takes no bit and later signals move down. At most eight
    * bits are read, masks 0x01 to 0x80, and higher bits are ignored.
    */
   private void bindOutputs0To6(Integer cvValue, FunctionMapping mapping) {
      // A variable absent from storage adds no actions.
      if (cvValue == null) {
         return;
      }

      int cv = cvValue;
      SignalIdentifier signal;
      FunctionMappingAction action;
      // The order of these checks fixes the bit order and must match storeOutputs0To6.
      var signals = new ArrayList<SignalIdentifier>();
      if (availableSignals.contains(SignalIdentifier.F0f)) {
         signals.add(SignalIdentifier.F0f);
      }
      if (availableSignals.contains(SignalIdentifier.F0r)) {
         signals.add(SignalIdentifier.F0r);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_01)) {
         signals.add(SignalIdentifier.AUXILIARY_01);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_02)) {
         signals.add(SignalIdentifier.AUXILIARY_02);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_03)) {
         signals.add(SignalIdentifier.AUXILIARY_03);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_04)) {
         signals.add(SignalIdentifier.AUXILIARY_04);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_05)) {
         signals.add(SignalIdentifier.AUXILIARY_05);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_06)) {
         signals.add(SignalIdentifier.AUXILIARY_06);
      }

      // With all eight available and cv = 5, bits 0x01 and 0x04 are set, so forward actions go to
      // F0f and AUXILIARY_01; with F0r absent, the same 0x04 selects AUXILIARY_02 instead.
      int mask = 0x01;
      for (var signalEntry : signals) {
         signal = signalEntry;
         if ((cv & mask) == mask) {
            action = new FunctionMappingActionSignal(FunctionMappingActionType.FORWARD_SIGNAL, false, signal);
            mapping.addAction(action);
         }
         mask <<= 1;
      }
   }

   /**
    * Inverse of bindOutputs0To6: sets the bit for each available signal the mapping forwards, in
    * the same order.
    */
   private void storeOutputs0To6(DecoderConfigurationStorage storage,
                                 StandardConfigurationVariable variable, FunctionMapping mapping) {
      ConfigurationVariableIdentification identifier = variable.identifier();
      // Starts at zero, so signals outside the candidate list or not available leave no trace in
      // the stored value.
      int cvValue = 0;
      SignalIdentifier signal;
      var signals = new ArrayList<SignalIdentifier>();
      if (availableSignals.contains(SignalIdentifier.F0f)) {
         signals.add(SignalIdentifier.F0f);
      }
      if (availableSignals.contains(SignalIdentifier.F0r)) {
         signals.add(SignalIdentifier.F0r);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_01)) {
         signals.add(SignalIdentifier.AUXILIARY_01);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_02)) {
         signals.add(SignalIdentifier.AUXILIARY_02);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_03)) {
         signals.add(SignalIdentifier.AUXILIARY_03);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_04)) {
         signals.add(SignalIdentifier.AUXILIARY_04);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_05)) {
         signals.add(SignalIdentifier.AUXILIARY_05);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_06)) {
         signals.add(SignalIdentifier.AUXILIARY_06);
      }

      // With all eight available and a mapping that forwards AUXILIARY_01, that signal sits at
      // index 2, so mask 0x04 is set and 4 is stored.
      int mask = 0x01;
      for (var signalEntry : signals) {
         signal = signalEntry;
         if (mapping.hasForwardSignalAction(signal)) {
            cvValue |= mask;
         }
         mask <<= 1;
      }

      // Written unconditionally, so a mapping with no matching actions stores 0.
      storage.updateVariableValue(identifier, cvValue);
   }

   /**
    * Same scheme as bindOutputs0To6, but the candidate list is AUXILIARY_02 to AUXILIARY_09.
    */
   private void bindOutputs2To9(Integer cvValue, FunctionMapping mapping) {
      if (cvValue == null) {
         return;
      }

      int cv = cvValue;
      SignalIdentifier signal;
      FunctionMappingAction action;
      var signals = new ArrayList<SignalIdentifier>();
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_02)) {
         signals.add(SignalIdentifier.AUXILIARY_02);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_03)) {
         signals.add(SignalIdentifier.AUXILIARY_03);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_04)) {
         signals.add(SignalIdentifier.AUXILIARY_04);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_05)) {
         signals.add(SignalIdentifier.AUXILIARY_05);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_06)) {
         signals.add(SignalIdentifier.AUXILIARY_06);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_07)) {
         signals.add(SignalIdentifier.AUXILIARY_07);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_08)) {
         signals.add(SignalIdentifier.AUXILIARY_08);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_09)) {
         signals.add(SignalIdentifier.AUXILIARY_09);
      }

      // With all eight available, cv = 0x03 forwards AUXILIARY_02 and AUXILIARY_03.
      int mask = 0x01;
      for (var signalEntry : signals) {
         signal = signalEntry;
         if ((cv & mask) == mask) {
            action = new FunctionMappingActionSignal(FunctionMappingActionType.FORWARD_SIGNAL, false, signal);
            mapping.addAction(action);
         }
         mask <<= 1;
      }
   }

   /**
    * Inverse of bindOutputs2To9, using the same candidate order, so a bit read from position n is
    * written back to position n.
    */
   private void storeOutputs2To9(DecoderConfigurationStorage storage,
                                 StandardConfigurationVariable variable, FunctionMapping mapping) {
      ConfigurationVariableIdentification identifier = variable.identifier();
      int cvValue = 0;
      SignalIdentifier signal;
      var signals = new ArrayList<SignalIdentifier>();
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_02)) {
         signals.add(SignalIdentifier.AUXILIARY_02);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_03)) {
         signals.add(SignalIdentifier.AUXILIARY_03);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_04)) {
         signals.add(SignalIdentifier.AUXILIARY_04);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_05)) {
         signals.add(SignalIdentifier.AUXILIARY_05);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_06)) {
         signals.add(SignalIdentifier.AUXILIARY_06);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_07)) {
         signals.add(SignalIdentifier.AUXILIARY_07);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_08)) {
         signals.add(SignalIdentifier.AUXILIARY_08);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_09)) {
         signals.add(SignalIdentifier.AUXILIARY_09);
      }

      int mask = 0x01;
      for (var signalEntry : signals) {
         signal = signalEntry;
         if (mapping.hasForwardSignalAction(signal)) {
            cvValue |= mask;
         }
         mask <<= 1;
      }

      // Written unconditionally, so a mapping with no matching actions stores 0.
      storage.updateVariableValue(identifier, cvValue);
   }

   /**
    * Same scheme as bindOutputs0To6, but the candidate list is AUXILIARY_05 to AUXILIARY_12.
    */
   private void bindOutputs5To12(Integer cvValue, FunctionMapping mapping) {
      if (cvValue == null) {
         return;
      }

      int cv = cvValue;
      SignalIdentifier signal;
      FunctionMappingAction action;
      var signals = new ArrayList<SignalIdentifier>();
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_05)) {
         signals.add(SignalIdentifier.AUXILIARY_05);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_06)) {
         signals.add(SignalIdentifier.AUXILIARY_06);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_07)) {
         signals.add(SignalIdentifier.AUXILIARY_07);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_08)) {
         signals.add(SignalIdentifier.AUXILIARY_08);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_09)) {
         signals.add(SignalIdentifier.AUXILIARY_09);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_10)) {
         signals.add(SignalIdentifier.AUXILIARY_10);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_11)) {
         signals.add(SignalIdentifier.AUXILIARY_11);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_12)) {
         signals.add(SignalIdentifier.AUXILIARY_12);
      }

      // With all eight available, cv = 0x80 forwards only AUXILIARY_12.
      int mask = 0x01;
      for (var signalEntry : signals) {
         signal = signalEntry;
         if ((cv & mask) == mask) {
            action = new FunctionMappingActionSignal(FunctionMappingActionType.FORWARD_SIGNAL, false, signal);
            mapping.addAction(action);
         }
         mask <<= 1;
      }
   }

   /**
    * Inverse of bindOutputs5To12, using the same candidate order.
    */
   private void storeOutputs5To12(DecoderConfigurationStorage storage,
                                  StandardConfigurationVariable variable, FunctionMapping mapping) {
      ConfigurationVariableIdentification identifier = variable.identifier();
      int cvValue = 0;
      SignalIdentifier signal;
      var signals = new ArrayList<SignalIdentifier>();
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_05)) {
         signals.add(SignalIdentifier.AUXILIARY_05);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_06)) {
         signals.add(SignalIdentifier.AUXILIARY_06);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_07)) {
         signals.add(SignalIdentifier.AUXILIARY_07);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_08)) {
         signals.add(SignalIdentifier.AUXILIARY_08);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_09)) {
         signals.add(SignalIdentifier.AUXILIARY_09);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_10)) {
         signals.add(SignalIdentifier.AUXILIARY_10);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_11)) {
         signals.add(SignalIdentifier.AUXILIARY_11);
      }
      if (availableSignals.contains(SignalIdentifier.AUXILIARY_12)) {
         signals.add(SignalIdentifier.AUXILIARY_12);
      }

      int mask = 0x01;
      for (var signalEntry : signals) {
         signal = signalEntry;
         if (mapping.hasForwardSignalAction(signal)) {
            cvValue |= mask;
         }
         mask <<= 1;
      }

      // Written unconditionally, so a mapping with no matching actions stores 0.
      storage.updateVariableValue(identifier, cvValue);
   }
}
