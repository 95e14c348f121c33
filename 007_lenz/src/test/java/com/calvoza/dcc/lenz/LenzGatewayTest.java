/*
 * Binds one LZ100 XpressNet station, reached over a pty pair, through the Lenz gateway for the
 * whole class. The @BeforeAll probes and binds it once, and every test shares the gateway, its
 * power supply and its track driver. Tests act through the service's objects, then use await to
 * poll the station's own state and the states it broadcasts back. The tests share one station and
 * their order is not fixed, so each one first puts the track driver into the mode it needs. The
 * @AfterAll releases every gateway before closing the context and stopping the station.
 */
package com.calvoza.dcc.lenz;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvoza.dcc.configuration.Direction;
import com.calvoza.dcc.configuration.FunctionGroup;
import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AddressType;
import com.calvoza.dcc.core.Bus;
import com.calvoza.dcc.core.BusType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.DecoderBindingState;
import com.calvoza.dcc.core.DecoderController;
import com.calvoza.dcc.core.Device;
import com.calvoza.dcc.core.Gateway;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.GatewayProbeListener;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.PowerSupply;
import com.calvoza.dcc.core.PowerSupplyState;
import com.calvoza.dcc.core.ProbedPortAdapter;
import com.calvoza.dcc.core.ProgrammerException;
import com.calvoza.dcc.core.SpeedStepMode;
import com.calvoza.dcc.core.TrackDriver;
import com.calvoza.dcc.core.TrackDriverDccState;
import com.calvoza.dcc.core.TransientAddress;
import com.calvoza.dcc.core.usb.UsbPortAdapter;

import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import standin.xpressnet.XpressNetSerialStandIn;
import standin.xpressnet.XpressNetStation;

/**
 * The XpressNet stand-in as an LZ100 on the far side of a socat pty
 * pair linked as /dev/ttyUSB20, probed, bound and started as the start does it.
 */
class LenzGatewayTest {

	private static final String PORT = "ttyUSB20";

	private static XpressNetStation station;
	private static XpressNetSerialStandIn standIn;
	private static AnnotationConfigApplicationContext context;
	private static Gateway gateway;
	private static PowerSupply powerSupply;
	private static TrackDriver trackDriver;

	@BeforeAll
	static void bind() throws Exception {
		// The station's CV table: CV 1 = 3, 29 = 6, 256 = 5, 512 = 9 and 768 = 11 for the
		// programming test, and CV 7 = 41 for the silent read; CV 2 is left out, so reading it
		// gets an error.
		station = new XpressNetStation(XpressNetStation.Type.LZ100, Map.of(1, 3, 29, 6, 256, 5, 7, 41, 512, 9, 768, 11));
		standIn = XpressNetSerialStandIn.overPtyPair("/dev/" + PORT, station);
		standIn.start();
		context = new AnnotationConfigApplicationContext("com.calvoza.dcc");
		DccService dccService = context.getBean(DccService.class);
		dccService.registerGatewayFactory(new LenzGatewayFactory());
		BlockingQueue<GatewayIdentification> found = new LinkedBlockingQueue<>();
		// An anonymous subclass built from the port name, not one the USB factory found.
		PortAdapter port = new UsbPortAdapter(PORT) { };
		dccService.createPortAdapterProbe(port, new GatewayProbeListener() {
			@Override
			public void onProbeSuccess(PortAdapter portAdapter, GatewayIdentification identification) {
				found.add(identification);
			}

			// A failure adds nothing, so the poll below runs out its 10 s and returns null, which
			// assertNotNull reports.
			@Override
			public void onProbeFailed(PortAdapter portAdapter) {
			}
		}).start();
		GatewayIdentification identification = found.poll(10, TimeUnit.SECONDS);
		assertNotNull(identification, "no station found on " + PORT);
		gateway = dccService.allocateGateway(new ProbedPortAdapter(port, identification));
		// Every device is started, and the last PowerSupply and TrackDriver met are kept for the
		// tests.
		for (Bus bus : gateway.getBuses()) {
			for (Device device : bus.getDevices()) {
				device.start();
				if (device instanceof PowerSupply) {
					powerSupply = (PowerSupply) device;
				}
				if (device instanceof TrackDriver) {
					trackDriver = (TrackDriver) device;
				}
			}
		}
	}

	@AfterAll
	static void release() {
		// context stays null if bind failed before building it.
		if (context != null) {
			DccService dccService = context.getBean(DccService.class);
			// Each gateway the service still holds is released before the context closes.
			dccService.getGateways().forEach(dccService::releaseGateway);
			context.close();
		}
		standIn.stop();
	}

	/** The LZ100 is identified as a Lenz XpressNet 3.6 station, its buses hold its devices. */
	@Test
	void identifiesAndStartsTheLenzStation() {
		GatewayIdentification identification = gateway.getIdentification();
		assertTrue(gateway instanceof LenzGateway);
		assertEquals("LZ100", identification.getModel());
		assertEquals(3, identification.getProtocolVersionHigh());
		assertEquals(6, identification.getProtocolVersionLow());
		assertTrue(identification.isSupported());
		assertEquals(BusType.EMBEDDED, powerSupply.getBus().getBusType());
		assertEquals(BusType.XPRESSNET, trackDriver.getBus().getBusType());
	}

	/**
	 * Power on and off, the station's track power switched and its broadcast seen back, also
	 * after a stray byte (line noise) came in ahead of the station's frames.
	 */
	@Test
	void switchesPowerAndSeesTheStateBack() throws Exception {
		((LenzGateway) gateway).onReceive(gateway.getPortAdapter(), new byte[] { 0x00 });
		powerSupply.powerOn();
		// The power state has to be exactly ON, with no other PowerSupplyState beside it.
		await(() -> station.isTrackPower() && powerSupply.getPowerSupplyState().equals(EnumSet.of(PowerSupplyState.ON)));
		powerSupply.powerOff();
		// Off leaves the state set empty.
		await(() -> !station.isTrackPower() && powerSupply.getPowerSupplyState().isEmpty());
	}

	/** Operation, off and service modes, each seen back from the station's broadcasts. */
	@Test
	void entersOffOperationAndServiceModes() throws Exception {
		// Operation mode turns the station's track power on, off mode turns it off, and service
		// mode turns it on again.
		trackDriver.enterOperationMode();
		await(() -> trackDriver.getTrackDriverDccState() == TrackDriverDccState.OPERATION && station.isTrackPower());
		trackDriver.enterOffMode();
		await(() -> trackDriver.getTrackDriverDccState() == TrackDriverDccState.OFF && !station.isTrackPower());
		trackDriver.enterServiceMode();
		await(() -> trackDriver.getTrackDriverDccState() == TrackDriverDccState.SERVICE && station.isTrackPower());
	}

	/**
	 * A locomotive at short address 3 on 28 steps and one at long address 1234 on 128 steps:
	 * speed and direction, F0-F28, a reset of F13-F20 alone, emergency stop and release, each seen in the station's state.
	 */
	@Test
	void drivesLocomotives() throws Exception {
		trackDriver.enterOperationMode();
		DecoderController shortOne = trackDriver.allocateDecoderController(new TransientAddress(AddressType.MULTIFUNCTION, 3), SpeedStepMode.NMRA_DCC_28, false);
		DecoderController longOne = trackDriver.allocateDecoderController(new TransientAddress(AddressType.MULTIFUNCTION, 1234), SpeedStepMode.NMRA_DCC_128, false);
		assertEquals(DecoderBindingState.BOUND, shortOne.getBindingState());

		// These are the top speeds for each mode, 28 of 28 steps and 126 on 128 steps; REVERSE
		// shows on the station as forward false.
		shortOne.setDirectionAndSpeed(Direction.REVERSE, 28);
		longOne.setDirectionAndSpeed(Direction.FORWARD, 126);
		await(() -> locomotive(3, 28, 28, false) && locomotive(1234, 128, 126, true));

		// The first 29 FunctionKey constants, F00 to F28, are switched on; F0 is bit 0 and F28 bit
		// 28, so all of them set gives 0x1FFFFFFF.
		for (FunctionKey key : FunctionKey.values()) {
			if (key.ordinal() <= FunctionKey.F28.ordinal()) {
				longOne.setFunctionState(key, true);
			}
		}
		await(() -> station.getLocomotive(1234).functions() == 0x1FFFFFFF);
		longOne.setFunctionState(FunctionKey.F00, false);
		longOne.setFunctionState(FunctionKey.F28, false);
		// Clearing F0 and F28 takes off bits 0 and 28, which gives 0x0FFFFFFE.
		await(() -> station.getLocomotive(1234).functions() == 0x0FFFFFFE);
		longOne.reset(EnumSet.of(FunctionGroup.F13_F20));
		// Resetting F13_F20 clears bits 13 to 20, mask 0x1FE000, which gives 0x0FE01FFE; the same
		// reset brings the speed to 0 and keeps the direction forward.
		await(() -> locomotive(1234, 128, 0, true) && station.getLocomotive(1234).functions() == 0x0FE01FFE);

		shortOne.emergencyStop();
		longOne.emergencyStop();
		// locomotive() rejects an emergency-stopped record, so the stop is checked straight on the
		// station's records.
		await(() -> station.getLocomotive(3).emergencyStop() && station.getLocomotive(1234).emergencyStop());

		trackDriver.releaseDecoderController(shortOne);
		// Releasing the controller makes the station drop address 3 from its table, and the track
		// driver then returns no controller for that address.
		await(() -> station.getLocomotive(3) == null);
		assertEquals(DecoderBindingState.UNBOUND, shortOne.getBindingState());
		assertNull(trackDriver.getDecoderController(new TransientAddress(AddressType.MULTIFUNCTION, 3)));
	}

	/**
	 * CV 1, 29, 256, 512 and 768 read and written on the programming track, the station's table
	 * changed; each is the first CV of a direct-mode block, which the answer carries as 0.
	 */
	@Test
	void readsAndWritesCvsOnTheProgrammingTrack() throws Exception {
		trackDriver.enterServiceMode();
		await(() -> trackDriver.getTrackDriverDccState() == TrackDriverDccState.SERVICE);
		// Each row holds a CV, the value the station holds for it, and the value to write.
		int[][] cvs = { { 1, 3, 4 }, { 29, 6, 38 }, { 256, 5, 200 }, { 512, 9, 10 }, { 768, 11, 12 } };
		for (int[] cv : cvs) {
			assertEquals(cv[1], trackDriver.readConfigurationVariable(null, new ConfigurationVariableIdentification(cv[0], false, false)));
			trackDriver.writeConfigurationVariable(null, new ConfigurationVariableIdentification(cv[0], false, false), cv[2]);
			// The station's table already holds the written value once writeConfigurationVariable
			// returns.
			assertEquals(cv[2], station.getCv(cv[0]));
		}
		assertTrue(station.isServiceMode());
	}

	/** The CV read's error paths: a CV the decoder lacks (data byte not found), and a station that stays silent. */
	@Test
	void failsACvReadTheStationAnswersWithAnErrorOrNotAtAll() throws Exception {
		trackDriver.enterServiceMode();
		await(() -> trackDriver.getTrackDriverDccState() == TrackDriverDccState.SERVICE);
		// CV 2 is missing from the station's table, so the read fails.
		assertThrows(ProgrammerException.class, () -> trackDriver.readConfigurationVariable(null, new ConfigurationVariableIdentification(2, false, false)));
		// While silent the station answers nothing, so the read of CV 7 fails even though the
		// table holds it; finally turns answering back on for the tests that follow.
		station.setSilent(true);
		try {
			assertThrows(ProgrammerException.class, () -> trackDriver.readConfigurationVariable(null, new ConfigurationVariableIdentification(7, false, false)));
		}
		finally {
			station.setSilent(false);
		}
	}

	private static boolean locomotive(int address, int steps, int speed, boolean forward) {
		XpressNetStation.Locomotive locomotive = station.getLocomotive(address);
		// An emergency-stopped locomotive never matches, whatever its speed.
		return locomotive != null && locomotive.steps() == steps && locomotive.speed() == speed
				&& locomotive.forward() == forward && !locomotive.emergencyStop();
	}

	/** Waits up to 5 s for the condition; a later change, such as the next broadcast, is the next step's. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked once before any sleep, so one already met passes at once;
		// otherwise it is retried up to 250 times 20 ms.
		boolean met = condition.getAsBoolean();
		for (int i = 0; i < 250 && !met; i++) {
			Thread.sleep(20);
			met = condition.getAsBoolean();
		}
		assertTrue(met);
	}
}
