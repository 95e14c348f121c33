/*
 * Runs each decoder type that DccService builds through a read, load and store cycle against an
 * in-memory CvTable. read() repeats every configuration's read sequence until none asks for an
 * unread CV, taking values from the row's CV map. load then fills the configurations, settings()
 * renders them as one string, and store writes them back into the same table, whose changes() is
 * compared with expected CV strings. change() alters one setting per configuration type so that
 * the second store and the write sequences can be checked. One Spring context, built before all
 * tests, supplies the service to every test.
 */
package com.calvoza.dcc.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import com.calvoza.dcc.configuration.ConsistConfiguration;
import com.calvoza.dcc.configuration.DecoderConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.FunctionMapping;
import com.calvoza.dcc.configuration.FunctionMappingAction;
import com.calvoza.dcc.configuration.FunctionMappingActionSignal;
import com.calvoza.dcc.configuration.FunctionMappingActionSound;
import com.calvoza.dcc.configuration.FunctionMappingActionState;
import com.calvoza.dcc.configuration.FunctionMappingActionType;
import com.calvoza.dcc.configuration.FunctionMappingConfiguration;
import com.calvoza.dcc.configuration.OwnerIdentificationConfiguration;
import com.calvoza.dcc.configuration.PrimaryCommunicationConfiguration;
import com.calvoza.dcc.configuration.SoundConfiguration;
import com.calvoza.dcc.configuration.Speed28StepMode;
import com.calvoza.dcc.configuration.SpeedControlConfiguration;
import com.calvoza.dcc.configuration.TrainPartConfiguration;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.Decoder;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.trainopedia.common.types.NmraManufacturer;
import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Each maker's decoder as the service creates it; its configurations name the CVs to
 * read, load their settings from them, and store them back, changing exactly the CVs a changed
 * setting needs. Each decoder's reset sequence.
 */
class DecoderConfigurationTest {

	/** A 28-step speed table, CV67 to CV94. */
	private static final String TABLE = IntStream.rangeClosed(1, 28).mapToObj(n -> "," + (66 + n) + "=" + (n * 9))
			.collect(Collectors.joining());

	/** NMRA output mapping CV33 to CV46 (F1 on AUX2), and the mappings they load. */
	private static final String MAPPING = ",33=1,34=2,35=8,36=8,37=2,38=4,39=8,40=16,41=4,42=8,43=16,44=4,45=8,46=16";
	/**
	 * The settings MAPPING is expected to load, keyed by mapping index: 2 and 3 both give
	 * AUXILIARY_02 because CV35 and CV36 both hold 8, and 11 to 13 repeat 7 to 9 because CV44 to
	 * CV46 repeat CV41 to CV43.
	 */
	private static final String MAPPINGS = "0=[F0f] 1=[F0r] 2=[AUXILIARY_02] 3=[AUXILIARY_02] 4=[AUXILIARY_03]"
			+ " 5=[AUXILIARY_04] 6=[AUXILIARY_05] 7=[AUXILIARY_06] 8=[AUXILIARY_07] 9=[AUXILIARY_08]"
			+ " 10=[AUXILIARY_09] 11=[AUXILIARY_07] 12=[AUXILIARY_08] 13=[AUXILIARY_09]";

	/** An Uhlenbrock sound decoder's CVs: F0 forward and reverse share sound slot 1 (CV903). */
	private static final String UHLENBROCK_SOUND = "1=3,17=192,18=0,29=6,3=5,4=4"
			+ ",33=1,34=2,35=24,36=32,37=4,38=8,39=0,40=0,903=1,904=0,905=8,906=0,907=2,908=0,909=0"
			+ ",910=3,911=0,912=0,913=0,914=0,915=7,902=40,920=0,921=10,922=10,923=10,924=10,925=5";

	private static AnnotationConfigApplicationContext context;
	private static DccService dccService;

	@BeforeAll
	static void startContext() {
		// Scans the whole com.calvoza.dcc package, so every decoder type the service offers is
		// registered before the first test runs.
		context = new AnnotationConfigApplicationContext("com.calvoza.dcc");
		dccService = context.getBean(DccService.class);
	}

	@AfterAll
	static void closeContext() {
		// Closing here releases the beans after the last test; nothing in this class uses the
		// context afterwards.
		context.close();
	}

	/** Maker, product code, the decoder's CVs, settings loaded, CVs a change of each setting writes, reset. */
	static Stream<Arguments> decoders() {
		// Each row lists the maker, the product code, the CVs the decoder holds, the expected
		// settings() string after load, the CVs the second store is expected to change, and the
		// reset operations. In every row the address change to 1234 shows up as 17=196,18=210.
		// CV29 also changes: Hornby's 6 becomes 38, and Lenz's 14 becomes 62, where the speed mode
		// is also flipped.
		return Stream.of(
				arguments(NmraManufacturer.HORNBY, "0", "1=3,17=192,18=0,29=6",
						"address=3 railcom=false power=true",
						"17=196,18=210,29=38", "WRITE 8=8"),
				arguments(NmraManufacturer.LAISDCC, "0", "1=3,17=192,18=0,29=14",
						"address=3 railcom=false power=true",
						"17=196,18=210,29=46", "WRITE 8=4"),
				arguments(NmraManufacturer.PIKO, "0", "1=3,17=192,18=0,29=14",
						"address=3 railcom=true power=true",
						"17=196,18=210,29=46", "WRITE 8=8"),
				arguments(NmraManufacturer.SOUNDTRAXX, "GENERIC_SOUNDTRAXX", "1=5,17=192,18=0,29=2",
						"address=5 railcom=false power=false",
						"17=196,18=210,29=34", "WRITE 8=8"),
				arguments(NmraManufacturer.TRAINOMATIC, "0", "1=3,17=192,18=0,29=10",
						"address=3 railcom=true power=false",
						"17=196,18=210,29=42", "WRITE 8=8"),
				arguments(NmraManufacturer.TRIX, "GENERIC_TRIX", "1=3,17=192,18=0,29=14",
						"address=3 railcom=true power=true",
						"17=196,18=210,29=46", "WRITE 8=8"),
				arguments(NmraManufacturer.UHLENBROCK, "0", "1=3,17=192,18=0,29=22,3=5,4=4" + TABLE,
						"address=3 railcom=false power=true; speed=BY_TABLE",
						"17=196,18=210,29=38", "WRITE 59=1"),
				arguments(NmraManufacturer.UHLENBROCK, "900", UHLENBROCK_SOUND,
						"address=3 railcom=false power=true; 0=[F0f, SLOT_01] 1=[F0r, SLOT_01]"
								+ " 2=[AUXILIARY_02, SHUNTING_MODE_ENABLED] 3=[ACCELERATION_DECELERATION_DISABLED, SOUNDS_FADE_OUT_ENABLED]"
								+ " 4=[AUXILIARY_01] 5=[AUXILIARY_02, SLOT_02] 8=[SLOT_03] 13=[SLOT_07]; volume=40; speed=BY_3_POINTS",
						"17=196,18=210,29=54,35=28,902=39", "WRITE 59=1"),
				arguments(NmraManufacturer.PUBLIC_DOMAIN_AND_DIY, "5:1:1", "1=3,17=192,18=0,29=22,3=5,4=4,23=0,24=0"
						+ ",140=4,141=16,142=3,143=1,144=100,181=1,157=0,158=20,159=2,160=2,161=50,182=0"
						+ ",162=0,163=0,164=0,165=0,166=0,183=0,105=18,106=52" + TABLE,
						"address=3 railcom=false power=true; part1=1040/1/3/100/true; part2=20/2/2/50/false; part3=0/0/0/0/false;"
								+ " owner=4660; speed=BY_TABLE",
						"17=196,18=210,29=38,106=53,142=4,159=3,164=1,181=0,182=1,183=1", "WRITE 8=8"),
				arguments(NmraManufacturer.LENZ, "62", "1=3,17=192,18=0,29=14,3=2,4=1,23=0,24=0,19=131,21=5,22=7"
						+ ",105=0,106=7" + MAPPING,
						"address=3 railcom=true power=true; consist=3 [F01, F03, F09]; owner=7; " + MAPPINGS
								+ "; speed=BY_3_POINTS",
						"17=196,18=210,19=138,29=62,35=12,106=8", "WRITE 8=8"),
				arguments(NmraManufacturer.ZIMO, "0", "1=3,17=192,18=0,29=14,3=2,4=1,23=0,24=0,61=0" + MAPPING,
						"address=3 railcom=true power=true; " + MAPPINGS + "; speed=BY_3_POINTS",
						"17=196,18=210,29=62,35=12", "WRITE 8=8"),
				arguments(NmraManufacturer.ZIMO, "0", "1=3,17=192,18=0,29=22,3=2,4=1,23=0,24=0,61=97"
						+ ",33=1,34=2,35=8,36=4,37=16,38=32,39=64,40=128,41=3,42=0,43=0,44=0,45=0,46=0" + TABLE,
						"address=3 railcom=false power=true; 0=[F0f] 1=[F0r] 2=[AUXILIARY_02] 3=[AUXILIARY_01]"
								+ " 4=[AUXILIARY_03] 5=[AUXILIARY_04] 6=[AUXILIARY_05] 7=[AUXILIARY_06]"
								+ " 8=[F0f, F0r]; speed=BY_TABLE",
						"17=196,18=210,29=38,35=12", "WRITE 8=8"));
	}

	/**
	 * Both parameterized tests share the decoders() rows; this one ignores the reset column.
	 */
	@ParameterizedTest
	@MethodSource("decoders")
	void configurationsLoadAndStoreTheirCvs(NmraManufacturer maker, String code, String cvs, String settings,
			String changes, String reset) {
		// A fresh decoder per row, so settings changed by one row never leak into another.
		Decoder decoder = createDecoder(maker, code);
		Map<Integer, Integer> decoderCvs = CvTable.parse(cvs);
		CvTable table = read(decoder, decoderCvs);
		// Map equality means a row must list every CV the read sequences request and nothing more;
		// a request for an unlisted CV already fails inside read().
		assertEquals(decoderCvs, table.values());

		decoder.load(table);
		// For example, DIY CV105=18 and CV106=52 load as owner 4660 (18*256+52), and Lenz CV19=131
		// loads as consist address 3.
		assertEquals(settings, settings(decoder));
		decoder.store(table);
		// Storing unchanged settings must reproduce the bytes just read, so a load/store round
		// trip changes no CV.
		assertEquals("", table.changes());

		for (DecoderConfiguration configuration : decoder.getConfiguration()) {
			// Changing every configuration before storing checks that each change reaches only its
			// own CVs. Lenz owner 7 becomes 8 in CV106, and consist 10 is stored as 138, keeping
			// the 128 that 131 held.
			change(configuration);
		}
		decoder.store(table);
		// For the Uhlenbrock sound row, volume 40 minus one is stored as 902=39, and the added
		// AUX1 action turns CV35 from 24 into 28.
		assertEquals(changes, table.changes());

		Set<Integer> written = new TreeSet<>();
		for (DecoderConfiguration configuration : decoder.getConfiguration()) {
			// The write sequences receive the table after the second store, so they see the
			// changed values.
			configuration.getWriteSequence(table).forEach(cv -> written.add(cv.getByteIndex()));
		}
		// containsAll, not equality: a write sequence may also rewrite CVs whose value did not
		// change, but it must cover every changed one.
		assertTrue(written.containsAll(CvTable.parse(changes).keySet()), "writes " + written);
	}

	/** Uhlenbrock: a sound on F0 forward alone is stored in the CV both directions share. */
	@Test
	void storesASoundOfForwardF0Alone() {
		// Code 900 is the sound decoder from the decoders() rows, read from the same
		// UHLENBROCK_SOUND CVs.
		Decoder decoder = createDecoder(NmraManufacturer.UHLENBROCK, "900");
		CvTable table = read(decoder, CvTable.parse(UHLENBROCK_SOUND));
		decoder.load(table);
		FunctionMappingConfiguration mapping = (FunctionMappingConfiguration) decoder.getConfiguration(DecoderConfigurationType.FUNCTION_MAPPING);
		// Index 1 is F0 reverse; after this, SLOT_01 stays only on F0 forward. Because both
		// directions share CV903, the store keeps 903=1 and the table shows no change.
		mapping.getFunctionMappings().get(1).getActions().removeIf(action -> action instanceof FunctionMappingActionSound);
		decoder.store(table);
		assertEquals("", table.changes());
	}

	/** A decoder programmed without being read first: no flags read yet, the speed table mode. */
	@Test
	void writeSequenceOfADecoderNeverRead() {
		// Only the address is set, and nothing is loaded from a read, so the write sequences work
		// from default settings and an empty table.
		Decoder decoder = createDecoder(NmraManufacturer.ZIMO, "0");
		((PrimaryCommunicationConfiguration) decoder.getConfiguration(DecoderConfigurationType.PRIMARY_COMMUNICATION)).setAddress(3);
		CvTable table = new CvTable();
		Set<Integer> written = new TreeSet<>();
		for (DecoderConfiguration configuration : decoder.getConfiguration()) {
			configuration.getWriteSequence(table).forEach(cv -> written.add(cv.getByteIndex()));
		}
		// 67 and 94 are the first and last CVs of the speed table, as in TABLE, so the default
		// speed mode must write the table; 29 must be written even though it was never read.
		assertTrue(written.containsAll(Set.of(1, 29, 67, 94)), "writes " + written);
	}

	@ParameterizedTest
	@MethodSource("decoders")
	void resetSequence(NmraManufacturer maker, String code, String cvs, String settings, String changes,
			String reset) {
		// Each operation becomes "TYPE variable=value", e.g. "WRITE 8=8", and the operations are
		// joined with ", " to compare with the row's reset column.
		List<String> operations = new ArrayList<>();
		for (ProgrammerOperation operation : createDecoder(maker, code).getResetSequence()) {
			operations.add(operation.getType() + " " + operation.getVariable() + "=" + operation.getValue());
		}
		assertEquals(reset, String.join(", ", operations));
	}

	/** The caller reads what the read sequences ask for, until they ask for nothing new. */
	private static CvTable read(Decoder decoder, Map<Integer, Integer> decoderCvs) {
		// The table starts empty, so in the first pass every requested CV counts as unread.
		CvTable table = new CvTable();
		boolean more = true;
		// Passes repeat because getReadSequence receives the table and may ask for more CVs once
		// others are known. The loop ends after a pass in which every requested CV is already
		// valid.
		while (more) {
			more = false;
			for (DecoderConfiguration configuration : decoder.getConfiguration()) {
				for (ConfigurationVariableIdentification cv : configuration.getReadSequence(table)) {
					if (!table.isValid(cv)) {
						// A CV the row does not list fails here, naming the CV, instead of being
						// read as a null value.
						assertTrue(decoderCvs.containsKey(cv.getByteIndex()), "reads CV " + cv);
						table.read(cv, decoderCvs.get(cv.getByteIndex()));
						more = true;
					}
				}
			}
		}
		return table;
	}

	private static Decoder createDecoder(NmraManufacturer maker, String code) {
		// Looks up the type by maker and product code, then builds an instance; a null from either
		// step fails with the maker and code in the message.
		Decoder decoder = dccService.createDecoderInstance(dccService.retrieveDecoderType(maker, code));
		assertNotNull(decoder, maker + " " + code);
		return decoder;
	}

	/** One setting of each configuration changed. */
	private static void change(DecoderConfiguration configuration) {
		// Every configuration type a decoder row uses needs a case here; the default fails the
		// test, so a new type cannot pass silently.
		switch (configuration.getType()) {
		case PRIMARY_COMMUNICATION:
			((PrimaryCommunicationConfiguration) configuration).setAddress(1234);
			break;
		case CONSIST:
			((ConsistConfiguration) configuration).setAddress(10);
			break;
		case OWNER_IDENTIFICATION:
			OwnerIdentificationConfiguration owner = (OwnerIdentificationConfiguration) configuration;
			owner.setOwnerId(owner.getOwnerId() + 1);
			break;
		case SPEED_CONTROL:
			SpeedControlConfiguration speed = (SpeedControlConfiguration) configuration;
			// Flipping rather than setting a fixed mode guarantees a change: BY_TABLE becomes
			// BY_2_POINTS, and any other mode becomes BY_TABLE.
			speed.setCurrentSpeed28StepMode(speed.getCurrentSpeed28StepMode() == Speed28StepMode.BY_TABLE
					? Speed28StepMode.BY_2_POINTS : Speed28StepMode.BY_TABLE);
			break;
		case SOUND:
			SoundConfiguration sound = (SoundConfiguration) configuration;
			// Uhlenbrock volume 40 becomes 39, stored as CV902=39.
			sound.setMasterVolume(sound.getMasterVolume() - 1);
			break;
		case TRAIN_PART:
			// Each part is its own configuration, so every part changes. Part 1 count 3 becomes 4
			// (CV142) and its reversed flag goes from true to false (CV181=0); part 3 count 0
			// becomes 1 (CV164).
			TrainPartConfiguration part = (TrainPartConfiguration) configuration;
			part.setVehicleCount(part.getVehicleCount() + 1);
			part.setVehicleReversed(!part.isVehicleReversed());
			break;
		case FUNCTION_MAPPING:
			// F1's mapping also drives output AUX1.
			((FunctionMappingConfiguration) configuration).getFunctionMappings().get(2).addAction(
					new FunctionMappingActionSignal(FunctionMappingActionType.FORWARD_SIGNAL, false, SignalIdentifier.AUXILIARY_01));
			break;
		default:
			fail("no change for " + configuration.getType());
		}
	}

	/** The settings the configurations hold, in their order. */
	private static String settings(Decoder decoder) {
		List<String> parts = new ArrayList<>();
		for (DecoderConfiguration configuration : decoder.getConfiguration()) {
			// The instanceof order fixes each part's format, but the parts follow the
			// configurations' own order, e.g. "...; volume=40; speed=BY_3_POINTS".
			if (configuration instanceof PrimaryCommunicationConfiguration primary) {
				parts.add("address=" + primary.getAddress() + " railcom=" + primary.isBidirectionalEnabled()
						+ " power=" + primary.isAlternatePowerEnabled());
			} else if (configuration instanceof ConsistConfiguration consist) {
				parts.add("consist=" + consist.getAddress() + " " + consist.getEnabledFunctionKeys());
			} else if (configuration instanceof OwnerIdentificationConfiguration owner) {
				parts.add("owner=" + owner.getOwnerId());
			} else if (configuration instanceof SoundConfiguration sound) {
				parts.add("volume=" + sound.getMasterVolume());
			} else if (configuration instanceof SpeedControlConfiguration speed) {
				parts.add("speed=" + speed.getCurrentSpeed28StepMode());
			} else if (configuration instanceof TrainPartConfiguration part) {
				// Format is index=address/position/count/delay/reversed, e.g.
				// "part1=1040/1/3/100/true", where 1040 comes from CV140=4 and CV141=16.
				parts.add("part" + part.getIndex() + "=" + part.getAddress() + "/" + part.getVehiclePosition() + "/"
						+ part.getVehicleCount() + "/" + part.getVehicleAnimationDelayMS() + "/" + part.isVehicleReversed());
			} else if (configuration instanceof FunctionMappingConfiguration mapping) {
				List<String> mappings = new ArrayList<>();
				List<FunctionMapping> items = mapping.getFunctionMappings();
				for (int i = 0; i < items.size(); i++) {
					// Empty mappings are skipped but indices keep their list position, so gaps
					// appear, such as 5 followed by 8 in the Uhlenbrock sound row.
					if (!items.get(i).getActions().isEmpty()) {
						mappings.add(i + "=" + items.get(i).getActions().stream().map(DecoderConfigurationTest::action)
								.collect(Collectors.toList()));
					}
				}
				parts.add(String.join(" ", mappings));
			}
		}
		return String.join("; ", parts);
	}

	private static String action(FunctionMappingAction action) {
		// Signals and states print their identifier names, and any other action is cast to a sound
		// and prints its key, e.g. SLOT_01.
		if (action instanceof FunctionMappingActionSignal signal) {
			return signal.getSignalIdentifier().name();
		} else if (action instanceof FunctionMappingActionState state) {
			return state.getLogicalStateIdentifier().name();
		}
		return ((FunctionMappingActionSound) action).getSoundKey().name();
	}
}
