/*
 * Loads an ESU decoder's configurations from an in-memory CV storage, changes them and stores them
 * back, checking the resulting CV values once for each Sample. create picks the decoder type whose
 * manufacturer code matches the sample's product id code. cvSet first gives 0 to every CV the
 * configurations ask to read, then sets the values the assertions count on. load reads through
 * Cvs, the test changes the returned configuration objects, and store writes back into the same
 * Cvs, where changes compares the value maps from before and after. The Spring context is built
 * once for the class and shared by every parameterized run.
 */
package com.calvoza.dcc.esu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvoza.dcc.configuration.AnalogControlConfiguration;
import com.calvoza.dcc.configuration.AnalogControlOption;
import com.calvoza.dcc.configuration.CouplerConfiguration;
import com.calvoza.dcc.configuration.CouplerSettingType;
import com.calvoza.dcc.configuration.DecoderConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.DigitalControlConfiguration;
import com.calvoza.dcc.configuration.DigitalControlOption;
import com.calvoza.dcc.configuration.Fan;
import com.calvoza.dcc.configuration.FanConfiguration;
import com.calvoza.dcc.configuration.FanSettingType;
import com.calvoza.dcc.configuration.FunctionMapping;
import com.calvoza.dcc.configuration.FunctionMappingAction;
import com.calvoza.dcc.configuration.FunctionMappingActionSignal;
import com.calvoza.dcc.configuration.FunctionMappingActionSound;
import com.calvoza.dcc.configuration.FunctionMappingActionType;
import com.calvoza.dcc.configuration.FunctionMappingCondition;
import com.calvoza.dcc.configuration.FunctionMappingConditionAnd;
import com.calvoza.dcc.configuration.FunctionMappingConditionDirectionCheck;
import com.calvoza.dcc.configuration.FunctionMappingConditionKeyCheck;
import com.calvoza.dcc.configuration.FunctionMappingConditionStateCheck;
import com.calvoza.dcc.configuration.FunctionMappingConfiguration;
import com.calvoza.dcc.configuration.LightChannel;
import com.calvoza.dcc.configuration.LightConfiguration;
import com.calvoza.dcc.configuration.LightType;
import com.calvoza.dcc.configuration.PantographConfiguration;
import com.calvoza.dcc.configuration.PantographSettingType;
import com.calvoza.dcc.configuration.PowerPackConfiguration;
import com.calvoza.dcc.configuration.PowerPackSettingType;
import com.calvoza.dcc.configuration.ServoConfiguration;
import com.calvoza.dcc.configuration.ServoSettingType;
import com.calvoza.dcc.configuration.SmokeConfiguration;
import com.calvoza.dcc.configuration.SmokeSettingType;
import com.calvoza.dcc.configuration.SoundConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.Decoder;
import com.calvoza.trainopedia.common.types.NmraManufacturer;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * An ESU decoder's configurations loaded from a set of CV values, changed and stored back, for a
 * LokSound and a LokPilot of the V4 and V5 families.
 */
class EsuDecoderConfigurationTest {

	/**
	 * The decoders, with where the line 0 function mapping CVs of their family sit.
	 */
	enum Sample {
		/**
		 * The V4 samples take the false branch of the constructor and the V5 samples the true one,
		 * which sets their slice count and their function mapping CVs.
		 */
		LOKSOUND_4(EsuProductId.LOKSOUND40_01, false), LOKPILOT_4(EsuProductId.LOKPILOT40_01, false),
		LOKSOUND_5(EsuProductId.LOKSOUND50, true), LOKPILOT_5(EsuProductId.LOKPILOT5_01, true);

		final EsuProductId id;
		/** Output CV slices, the alternate ones included. */
		final int slices;
		final ConfigurationVariableIdentification conditionA;
		final ConfigurationVariableIdentification outputActions;
		/** The action CV whose bits 16 to 128 reach F0f, F0r, AUX1 and AUX2 again. */
		final ConfigurationVariableIdentification alternateActions;
		final ConfigurationVariableIdentification soundActions;

		Sample(EsuProductId id, boolean v5) {
			this.id = id;
			// 24 slices for V5 and 16 for V4; the expected light channel count in
			// loadReadsEveryConfiguration is derived from this.
			this.slices = v5 ? 24 : 16;
			this.conditionA = new ConfigurationVariableIdentification(16, v5 ? 3 : 2, 257, false, false);
			this.outputActions = new ConfigurationVariableIdentification(16, v5 ? 8 : 2, v5 ? 257 : 266, false, false);
			this.alternateActions = new ConfigurationVariableIdentification(16, v5 ? 8 : 2, v5 ? 259 : 267, false, false);
			this.soundActions = new ConfigurationVariableIdentification(16, v5 ? 8 : 2, v5 ? 263 : 270, false, false);
		}
	}

	private static final ConfigurationVariableIdentification MASTER_VOLUME = new ConfigurationVariableIdentification(63, false, false);
	/**
	 * Read back as the first sound slot's volume, which the load test expects to be 77.
	 */
	private static final ConfigurationVariableIdentification SLOT_1_VOLUME = new ConfigurationVariableIdentification(16, 1, 259, false, false);

	private static AnnotationConfigApplicationContext context;

	@BeforeAll
	static void start() {
		// Built once for all runs; every create call takes the same DccService bean from it.
		context = new AnnotationConfigApplicationContext("com.calvoza.dcc");
	}

	@AfterAll
	static void stop() {
		context.close();
	}

	@ParameterizedTest
	@EnumSource(Sample.class)
	void loadReadsEveryConfiguration(Sample sample) {
		Decoder decoder = create(sample);
		// cvSet asks the decoder for its read sequence, so the decoder is created first and the
		// storage is filled from it before load.
		decoder.load(cvSet(sample, decoder));

		List<LightChannel> channels = ((LightConfiguration) decoder.getConfiguration(DecoderConfigurationType.LIGHT)).getChannels();
		// With this CV set the count is 14 for 24 slices and 6 for 16: the six slices given to the
		// fan, coupler, pantograph, servo, smoke unit and power pack are no lights, and four more
		// make no channel of their own, channel 0 holding a second setting.
		assertEquals(sample.slices - 4 - 6, channels.size());
		// Slice 1 holds mode 2, which is expected to read as OIL, while the mode 1 of the light
		// slices reads as REGULAR.
		assertEquals(List.of(LightType.REGULAR, LightType.REGULAR, LightType.OIL),
				List.of(channels.get(0).getSettings().get(0).getLightType(), channels.get(0).getSettings().get(1).getLightType(),
						channels.get(1).getSettings().get(0).getLightType()));
		assertTrue(channels.get(0).getSettings().get(0).isValid());

		Fan fan = ((FanConfiguration) decoder.getConfiguration(DecoderConfigurationType.FAN)).getFans().get(0);
		assertEquals(SignalIdentifier.AUXILIARY_01, fan.getSignal());
		// The fan's keys 1 to 5 give these settings: 0x53 carries switching on 3 and off 5 in its
		// low and high nibble, 40 the automatic off delay, the low bits of 0xE0 | 20 the speed 20,
		// then 7 and 9 the acceleration and braking times.
		assertEquals(Map.of(FanSettingType.SWITCHING_ON_DELAY, 3, FanSettingType.SWITCHING_OFF_DELAY, 5, FanSettingType.AUTOMATIC_SWITCH_OFF_DELAY, 40,
				FanSettingType.SPEED, 20, FanSettingType.ACCELERATION_TIME, 7, FanSettingType.BRAKING_TIME, 9), fan.getSettings());
		// Slices 3 to 7, holding modes 28, 30, 27, 24 and 31, give the coupler, pantograph, servo,
		// smoke unit and power pack, each expected to report its slice as index.
		assertEquals(List.of(3, 4, 5, 6, 7), List.of(
				((CouplerConfiguration) decoder.getConfiguration(DecoderConfigurationType.COUPLER)).getCouplers().get(0).getIndex(),
				((PantographConfiguration) decoder.getConfiguration(DecoderConfigurationType.PANTOGRAPH)).getPantographs().get(0).getIndex(),
				((ServoConfiguration) decoder.getConfiguration(DecoderConfigurationType.SERVO)).getServos().get(0).getIndex(),
				((SmokeConfiguration) decoder.getConfiguration(DecoderConfigurationType.SMOKE)).getSmokes().get(0).getIndex(),
				((PowerPackConfiguration) decoder.getConfiguration(DecoderConfigurationType.POWER_PACK)).getPowerPacks().get(0).getIndex()));

		FunctionMapping line = line0(decoder);
		assertEquals(List.of("MOVING", "REVERSE", "F00"), names(((FunctionMappingConditionAnd) line.getCondition()).getOperands()));
		// outputActions 1 gives F0f, alternateActions 32 gives F0r and soundActions 2 gives
		// SLOT_02; comparing sets leaves their order out.
		assertEquals(Set.of("F0f", "F0r", "SLOT_02"), line.getActions().stream().map(EsuDecoderConfigurationTest::name).collect(Collectors.toSet()));
		assertEquals(List.of("F00"), names(List.of(((FunctionMappingConfiguration) decoder.getConfiguration(DecoderConfigurationType.FUNCTION_MAPPING))
				.getFunctionMappings().get(1).getCondition())));

		SoundConfiguration sound = (SoundConfiguration) decoder.getConfiguration(DecoderConfigurationType.SOUND);
		// Where the product id is not sound enabled, getConfiguration returns null for SOUND.
		if (sample.id.isSoundEnabled()) {
			assertEquals(List.of(100, 77), List.of(sound.getMasterVolume(), sound.getSoundSlots().get(0).getVolume()));
		} else {
			assertNull(sound);
		}
		// The analog and digital mode CVs both hold 3, read as AC plus DC and as DCC plus MFX.
		assertEquals(EnumSet.of(AnalogControlOption.ANALOG_AC, AnalogControlOption.ANALOG_DC),
				((AnalogControlConfiguration) decoder.getConfiguration(DecoderConfigurationType.ANALOG_CONTROL)).getEnabledOptions());
		assertEquals(EnumSet.of(DigitalControlOption.DCC, DigitalControlOption.MFX),
				((DigitalControlConfiguration) decoder.getConfiguration(DecoderConfigurationType.DIGITAL_CONTROL)).getEnabledOptions());
	}

	@ParameterizedTest
	@EnumSource(Sample.class)
	void storeWritesOnlyTheChangedSettings(Sample sample) {
		Decoder decoder = create(sample);
		Cvs cvs = cvSet(sample, decoder);
		decoder.load(cvs);
		// The copy is taken after load, so the comparison sees only what store writes.
		Map<ConfigurationVariableIdentification, Integer> before = new HashMap<>(cvs.values);

		((LightConfiguration) decoder.getConfiguration(DecoderConfigurationType.LIGHT)).getChannels().get(0).getSettings().get(0).setLightType(LightType.MARS);
		((FanConfiguration) decoder.getConfiguration(DecoderConfigurationType.FAN)).getFans().get(0).getSettings().put(FanSettingType.SPEED, 9);
		((CouplerConfiguration) decoder.getConfiguration(DecoderConfigurationType.COUPLER)).getCouplers().get(0).getSettings().put(CouplerSettingType.SWITCHING_OFF_DELAY, 6);
		((PantographConfiguration) decoder.getConfiguration(DecoderConfigurationType.PANTOGRAPH)).getPantographs().get(0).getSettings()
				.put(PantographSettingType.AUTOMATIC_SWITCH_OFF_DELAY, 200);
		((ServoConfiguration) decoder.getConfiguration(DecoderConfigurationType.SERVO)).getServos().get(0).getSettings().put(ServoSettingType.ACCELERATION_TIME, 12);
		((SmokeConfiguration) decoder.getConfiguration(DecoderConfigurationType.SMOKE)).getSmokes().get(0).getSettings().put(SmokeSettingType.BRAKING_TIME, 3);
		((PowerPackConfiguration) decoder.getConfiguration(DecoderConfigurationType.POWER_PACK)).getPowerPacks().get(0).getSettings()
				.put(PowerPackSettingType.SWITCHING_ON_DELAY, 4);
		FunctionMapping line = line0(decoder);
		// The operands are copied into a new list, the direction check is removed, and a new AND
		// takes the place of the old condition on the line.
		List<FunctionMappingCondition> operands = new ArrayList<>(((FunctionMappingConditionAnd) line.getCondition()).getOperands());
		operands.removeIf(operand -> operand instanceof FunctionMappingConditionDirectionCheck);
		line.setCondition(new FunctionMappingConditionAnd(false, operands));
		// Adds AUX3 as a forward signal action next to F0f, F0r and SLOT_02.
		line.addAction(new FunctionMappingActionSignal(FunctionMappingActionType.FORWARD_SIGNAL, false, SignalIdentifier.AUXILIARY_03));
		if (sample.id.isSoundEnabled()) {
			((SoundConfiguration) decoder.getConfiguration(DecoderConfigurationType.SOUND)).setMasterVolume(150);
		}
		((AnalogControlConfiguration) decoder.getConfiguration(DecoderConfigurationType.ANALOG_CONTROL)).setEnabledOptions(EnumSet.of(AnalogControlOption.ANALOG_DC));
		((DigitalControlConfiguration) decoder.getConfiguration(DecoderConfigurationType.DIGITAL_CONTROL))
				.setEnabledOptions(EnumSet.of(DigitalControlOption.DCC, DigitalControlOption.MOTOROLA));
		// store writes into the same Cvs that load read, so cvs.values ends up holding the stored
		// values.
		decoder.store(cvs);

		Map<ConfigurationVariableIdentification, Integer> expected = new HashMap<>();
		// MARS on slice 0's first setting turns its mode byte from 1 to 13.
		expected.put(output(0, 0), 13);
		// Fan speed 9 goes into the low bits of output(2, 3), and the 0xE0 above it is kept from
		// the loaded value.
		expected.put(output(2, 3), 0xE0 | 9);
		// A coupler switching off delay of 6 lands in the high nibble of output(3, 1): 6 << 4 is
		// 0x60, with the low nibble staying 0.
		expected.put(output(3, 1), 0x60);
		expected.put(output(4, 2), 200);
		expected.put(output(5, 4), 12);
		expected.put(output(6, 5), 3);
		// The power pack's switching on delay of 4 lands in the low nibble of output(7, 1), as the
		// fan's on delay sits in the low nibble of 0x53.
		expected.put(output(7, 1), 4);
		// The loaded 1 | 2 << 2 | 1 << 4 | 3 << 6 is 217; dropping the direction check clears the
		// 2 << 2 field, which leaves 209.
		expected.put(sample.conditionA, 1 | 3 << 6 | 1 << 4);
		// Adding AUX3 sets bit 16 beside the F0f bit 1; the alternate and sound action CVs keep
		// their values.
		expected.put(sample.outputActions, 1 | 16);
		if (sample.id.isSoundEnabled()) {
			expected.put(MASTER_VOLUME, 150);
		}
		// ANALOG_DC alone is 2 out of the loaded 3, so ANALOG_AC is 1.
		expected.put(EsuCV.ENABLED_ANALOG_MODES.identifier(), 2);
		// DCC plus MFX was 3 and DCC plus MOTOROLA is 5, so DCC is 1, MFX 2 and MOTOROLA 4.
		expected.put(EsuCV.ENABLED_DIGITAL_PROTOCOLS.identifier(), 5);
		// A CV that store rewrote with its old value drops out in changes, so only the settings
		// changed above can differ.
		assertEquals(names(expected), names(changes(before, cvs.values)));
	}

	@ParameterizedTest
	@EnumSource(Sample.class)
	void storeWithoutChangeKeepsEveryCv(Sample sample) {
		Decoder decoder = create(sample);
		Cvs cvs = cvSet(sample, decoder);
		// Here before is copied ahead of load, so any value that load or store alters makes the
		// map non-empty.
		Map<ConfigurationVariableIdentification, Integer> before = new HashMap<>(cvs.values);
		decoder.load(cvs);
		decoder.store(cvs);
		assertEquals(Map.of(), names(changes(before, cvs.values)));
	}

	private static Decoder create(Sample sample) {
		DccService dccService = context.getBean(DccService.class);
		// The manufacturer code is compared as a string with the product id's numeric code;
		// orElseThrow fails the run when no ESU decoder type carries it.
		return dccService.createDecoderInstance(dccService.getDecoderTypes(NmraManufacturer.ESU).stream()
				.filter(type -> type.getManufacturerCode().equals(String.valueOf(sample.id.getCode()))).findFirst().orElseThrow());
	}

	/**
	 * Every CV the decoder asks to read, at 0 unless set here: one light per output but the oil
	 * lamp on F0r and on AUX1 to AUX6 a fan, a coupler, a pantograph, a servo, a smoke unit and a
	 * power pack; the fan's settings; line 0 of the function mapping (while moving in reverse with
	 * F0, F1 isolated, to F0f, the alternate F0r and sound slot 2) and line 1 (F0); the volumes and
	 * the analog and digital modes.
	 */
	private static Cvs cvSet(Sample sample, Decoder decoder) {
		Cvs cvs = new Cvs();
		for (DecoderConfiguration configuration : decoder.getConfiguration()) {
			// putIfAbsent keeps a CV that several configurations name at a single 0, and the puts
			// below overwrite these zeros; every CV asked for is then valid in Cvs.
			for (ConfigurationVariableIdentification variable : configuration.getReadSequence(cvs)) {
				cvs.values.putIfAbsent(variable, 0);
			}
		}
		// Mode 1 on every output slice, the alternate ones included.
		for (int slice = 0; slice < sample.slices; slice++) {
			cvs.values.put(output(slice, 0), 1);
		}
		// Slices 1 to 7 take these modes over the 1 set above: 2 for the oil lamp on F0r, then the
		// fan, coupler, pantograph, servo, smoke unit and power pack on AUX1 to AUX6.
		int[] modes = { 2, 23, 28, 30, 27, 24, 31 };
		for (int index = 0; index < modes.length; index++) {
			cvs.values.put(output(index + 1, 0), modes[index]);
		}
		int[] fan = { 0x53, 40, 0xE0 | 20, 7, 9 };
		// Keys 1 to 5 of slice 2, the fan's slice; key 0 holds its mode.
		for (int key = 1; key <= fan.length; key++) {
			cvs.values.put(output(2, key), fan[key - 1]);
		}
		cvs.values.put(sample.conditionA, 1 | 2 << 2 | 1 << 4 | 3 << 6);
		cvs.values.put(new ConfigurationVariableIdentification(16, sample.conditionA.getCV32(), 257 + 16, false, false), 1 << 4);
		cvs.values.put(sample.outputActions, 1);
		// Bit 32 is the second of the bits 16 to 128, so it reaches F0r again.
		cvs.values.put(sample.alternateActions, 32);
		cvs.values.put(sample.soundActions, 2);
		if (sample.id.isSoundEnabled()) {
			cvs.values.put(MASTER_VOLUME, 100);
			cvs.values.put(SLOT_1_VOLUME, 77);
		}
		cvs.values.put(EsuCV.ENABLED_ANALOG_MODES.identifier(), 3);
		cvs.values.put(EsuCV.ENABLED_DIGITAL_PROTOCOLS.identifier(), 3);
		return cvs;
	}

	/**
	 * A CV of an output's slice of 8 CVs.
	 */
	private static ConfigurationVariableIdentification output(int slice, int key) {
		// Slices start at 259 with page 0 and lie 8 CVs apart, so output(2, 3) is 259 + 16 + 3 =
		// 278.
		return new ConfigurationVariableIdentification(16, 0, 259 + slice * 8 + key, false, false);
	}

	private static FunctionMapping line0(Decoder decoder) {
		return ((FunctionMappingConfiguration) decoder.getConfiguration(DecoderConfigurationType.FUNCTION_MAPPING)).getFunctionMappings().get(0);
	}

	private static Map<ConfigurationVariableIdentification, Integer> changes(Map<ConfigurationVariableIdentification, Integer> before,
			Map<ConfigurationVariableIdentification, Integer> after) {
		// A key present after but absent before is unequal to the null it meets and counts as
		// changed.
		Map<ConfigurationVariableIdentification, Integer> results = new HashMap<>(after);
		results.entrySet().removeIf(entry -> entry.getValue().equals(before.get(entry.getKey())));
		return results;
	}

	private static Map<String, Integer> names(Map<ConfigurationVariableIdentification, Integer> values) {
		Map<String, Integer> results = new TreeMap<>();
		// Keyed by toString in a TreeMap, so both sides of an assertion are sorted and print
		// readably.
		values.forEach((variable, value) -> results.put(variable.toString(), value));
		return results;
	}

	private static List<String> names(List<FunctionMappingCondition> conditions) {
		List<String> results = new ArrayList<>();
		for (FunctionMappingCondition condition : conditions) {
			// A condition that is neither a key check nor a state check is cast to a direction
			// check, and any other kind throws ClassCastException.
			if (condition instanceof FunctionMappingConditionKeyCheck) {
				results.add(((FunctionMappingConditionKeyCheck) condition).getKey().name());
			} else if (condition instanceof FunctionMappingConditionStateCheck) {
				results.add(((FunctionMappingConditionStateCheck) condition).getLogicalStateIdentifier().name());
			} else {
				results.add(((FunctionMappingConditionDirectionCheck) condition).getDirection().name());
			}
		}
		return results;
	}

	private static String name(FunctionMappingAction action) {
		if (action instanceof FunctionMappingActionSound) {
			return ((FunctionMappingActionSound) action).getSoundKey().name();
		}
		// Any action that isn't a sound action is taken for a signal action.
		return ((FunctionMappingActionSignal) action).getSignalIdentifier().name();
	}

	/**
	 * The caller's storage of CV values: every value held is valid; a written value is dirty until
	 * programmed, which this storage never does.
	 */
	static class Cvs implements DecoderConfigurationStorage {
		/**
		 * Every key here is a valid CV; loaded, stored and merged values all live in this map, and
		 * the tests read their results straight from it.
		 */
		final Map<ConfigurationVariableIdentification, Integer> values = new HashMap<>();
		/**
		 * The dirty set: every write adds to it, and only cancelVariableUpdate takes from it.
		 */
		final Set<ConfigurationVariableIdentification> written = new java.util.HashSet<>();

		public boolean isValid(ConfigurationVariableIdentification identification) {
			return values.containsKey(identification);
		}

		public boolean isDirty(ConfigurationVariableIdentification identification) {
			return written.contains(identification);
		}

		public boolean isProgrammed(ConfigurationVariableIdentification identification) {
			// A value counts as programmed only while it has not been written since it was set.
			return values.containsKey(identification) && !written.contains(identification);
		}

		public Integer getVariableValue(ConfigurationVariableIdentification identification) {
			return values.get(identification);
		}

		public void updateVariableValue(ConfigurationVariableIdentification identification, Integer value) {
			values.put(identification, value);
			written.add(identification);
		}

		public void updateVariableBit(ConfigurationVariableIdentification identification, Integer bit, boolean set) {
			// bit is a position: bit 4 gives mask 16, with bits 16 when set and 0 when not.
			updateVariableBits(identification, 1 << bit, set ? 1 << bit : 0);
		}

		public void updateVariableBits(ConfigurationVariableIdentification identification, Integer mask, Integer bits) {
			// An absent CV merges as 0, and only the bits under mask change: value 217, mask 12,
			// bits 0 gives 209.
			int value = values.getOrDefault(identification, 0);
			updateVariableValue(identification, (value & ~mask) | (bits & mask));
		}

		public void cancelVariableUpdate(ConfigurationVariableIdentification identification) {
			// The value stays as it was written; only its dirty mark goes.
			written.remove(identification);
		}
	}
}
