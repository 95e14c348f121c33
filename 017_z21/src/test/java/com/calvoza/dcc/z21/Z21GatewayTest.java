/*
 * Runs a Z21 gateway end to end against an XpressNetStation served by a Z21Station on a loopback
 * address. A Spring context scanned over com.calvoza.dcc supplies the DccService. The Z21 factory
 * is registered, the host is announced and probed, a gateway is allocated and every device is
 * started, once for all tests. The tests share that gateway, its power supply and track driver,
 * and the station. Each test first puts the track driver into the mode it needs instead of relying
 * on what an earlier test left. Changes arrive asynchronously, so results are polled with await.
 */
package com.calvoza.dcc.z21;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvoza.dcc.configuration.Direction;
import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AddressType;
import com.calvoza.dcc.core.Bus;
import com.calvoza.dcc.core.BusType;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.DecoderController;
import com.calvoza.dcc.core.Device;
import com.calvoza.dcc.core.Gateway;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.GatewayProbeListener;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.PowerSupply;
import com.calvoza.dcc.core.PowerSupplyState;
import com.calvoza.dcc.core.ProbedPortAdapter;
import com.calvoza.dcc.core.SpeedStepMode;
import com.calvoza.dcc.core.TrackDriver;
import com.calvoza.dcc.core.TrackDriverDccState;
import com.calvoza.dcc.core.TransientAddress;
import com.calvoza.dcc.core.network.NetworkPortAdapterFactory;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import standin.xpressnet.XpressNetStation;
import standin.z21.Z21Station;

/**
 * The Z21 stand-in on 127.0.0.21, handed to the network factory as its scanner
 * does on a ping answer, probed, bound and started as the start does it.
 */
class Z21GatewayTest {

	private static final String HOST = "127.0.0.21";

	private static XpressNetStation station;
	private static Z21Station z21;
	private static AnnotationConfigApplicationContext context;
	private static DccService dccService;
	private static NetworkPortAdapterFactory factory;
	private static Gateway gateway;
	private static PowerSupply powerSupply;
	private static TrackDriver trackDriver;

	@BeforeAll
	static void bind() throws Exception {
		// A Z21-type station with CV 1 at 3, CV 29 at 6 and CV 300 at 17, the values the CV test
		// expects to read.
		station = new XpressNetStation(XpressNetStation.Type.Z21, Map.of(1, 3, 29, 6, 300, 17));
		z21 = new Z21Station(InetAddress.getByName(HOST), station, 0x5A21);
		context = new AnnotationConfigApplicationContext("com.calvoza.dcc");
		dccService = context.getBean(DccService.class);
		// Registered before probing, so the factory is in place when the probe and the allocation
		// run.
		dccService.registerGatewayFactory(new Z21GatewayFactory());
		factory = (NetworkPortAdapterFactory) dccService.getNetworkPortAdapterFactory();
		GatewayIdentification identification = probe(HOST);
		assertNotNull(identification, "no Z21 found on " + HOST);
		gateway = dccService.allocateGateway(new ProbedPortAdapter(port(HOST), identification));
		for (Bus bus : gateway.getBuses()) {
			for (Device device : bus.getDevices()) {
				device.start();
				// If a bus held several devices of one kind, the last one seen would be kept.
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
		// The gateways are released before the context closes, because the service comes from that
		// context.
		if (context != null) {
			dccService.getGateways().forEach(dccService::releaseGateway);
			context.close();
		}
		z21.close();
	}

	/** The stand-in is identified as a Z21 on XpressNet 3.6, its two buses hold its devices. */
	@Test
	void identifiesAndStartsTheZ21() {
		GatewayIdentification identification = gateway.getIdentification();
		assertTrue(gateway instanceof Z21Gateway);
		// Version low 6 is the 6 of XpressNet 3.6.
		assertEquals(Z21HardwareType.Z21_BLACK_2013.getDesignation(), identification.getModel());
		assertEquals(6, identification.getProtocolVersionLow());
		assertEquals(BusType.EMBEDDED, powerSupply.getBus().getBusType());
		assertEquals(BusType.XPRESSNET, trackDriver.getBus().getBusType());
	}

	/** Power off and on through the tunnel, the station's broadcast seen back by both devices. */
	@Test
	void switchesPowerAndSeesTheStateBack() throws Exception {
		powerSupply.powerOff();
		// Both sides are checked: the power supply state rebuilt from the broadcast and the
		// station's own track power flag.
		await(() -> powerSupply.getPowerSupplyState().isEmpty() && !station.isTrackPower());
		powerSupply.powerOn();
		// The track driver on the XpressNet bus must also reach OPERATION from the same power-on.
		await(() -> powerSupply.getPowerSupplyState().equals(EnumSet.of(PowerSupplyState.ON)) && station.isTrackPower()
				&& trackDriver.getTrackDriverDccState() == TrackDriverDccState.OPERATION);
	}

	/**
	 * Operation, off and service modes, each seen back from the station's broadcasts. Operation
	 * comes first, so the driver's initial OFF is never taken for the station's answer.
	 */
	@Test
	void entersOffOperationAndServiceModes() throws Exception {
		trackDriver.enterOperationMode();
		await(() -> trackDriver.getTrackDriverDccState() == TrackDriverDccState.OPERATION && station.isTrackPower());
		trackDriver.enterOffMode();
		await(() -> trackDriver.getTrackDriverDccState() == TrackDriverDccState.OFF && !station.isTrackPower());
		trackDriver.enterServiceMode();
		await(() -> trackDriver.getTrackDriverDccState() == TrackDriverDccState.SERVICE && station.isTrackPower());
	}

	/** Short address 3 on 28 steps, long address 1234 on 128 steps, functions, emergency stop. */
	@Test
	void drivesLocomotives() throws Exception {
		trackDriver.enterOperationMode();
		DecoderController shortOne = trackDriver.allocateDecoderController(new TransientAddress(AddressType.MULTIFUNCTION, 3), SpeedStepMode.NMRA_DCC_28, false);
		DecoderController longOne = trackDriver.allocateDecoderController(new TransientAddress(AddressType.MULTIFUNCTION, 1234), SpeedStepMode.NMRA_DCC_128, false);
		shortOne.setDirectionAndSpeed(Direction.REVERSE, 28);
		longOne.setDirectionAndSpeed(Direction.FORWARD, 100);
		shortOne.setFunctionState(FunctionKey.F00, true);
		longOne.setFunctionState(FunctionKey.F28, true);
		// Locomotive 3: 28 steps, speed 28, reverse so forward is false, functions 1 for F0 alone;
		// locomotive 1234: 128 steps, speed 100, forward, bit 28 set for F28.
		await(() -> locomotive(3, 28, 28, false, 1) && locomotive(1234, 128, 100, true, 1 << 28));
		longOne.emergencyStop();
		// Only the station's emergency stop flag is checked here.
		await(() -> station.getLocomotive(1234).emergencyStop());
	}

	/** CV 1, 29 and 300 read and written on the programming track, the station's table changed. */
	@Test
	void readsAndWritesCvsOnTheProgrammingTrack() throws Exception {
		trackDriver.enterServiceMode();
		await(() -> trackDriver.getTrackDriverDccState() == TrackDriverDccState.SERVICE);
		// Each row holds a CV number, the value the station starts with and the value to write.
		int[][] cvs = { { 1, 3, 4 }, { 29, 6, 38 }, { 300, 17, 200 } };
		for (int[] cv : cvs) {
			ConfigurationVariableIdentification variable = new ConfigurationVariableIdentification(cv[0], false, false);
			assertEquals(cv[1], trackDriver.readConfigurationVariable(null, variable));
			trackDriver.writeConfigurationVariable(null, variable, cv[2]);
			// Read right after the write with no await, so writeConfigurationVariable must finish
			// before it returns.
			assertEquals(cv[2], station.getCv(cv[0]));
		}
	}

	/** A host that answers ping and echoes what it gets is no Z21: the probe fails, nothing is bound. */
	@Test
	void bindsNothingOnAHostThatIsNoZ21() throws Exception {
		// A plain socket on a second loopback address at the Z21 primary port acts as the echoing
		// host.
		try (DatagramSocket echo = new DatagramSocket(new InetSocketAddress("127.0.0.22", Z21UdpSettings.Z21_PRIMARY_PORT))) {
			// Sends each datagram back unchanged; once the try block closes the socket, receive
			// fails and the thread ends.
			Thread echoing = new Thread(() -> {
				DatagramPacket packet = new DatagramPacket(new byte[64], 64);
				try {
					while (true) {
						echo.receive(packet);
						echo.send(packet);
					}
				} catch (Exception e) {
					// Closed
				}
			});
			echoing.start();
			// Echoed bytes are not a Z21 answer, so the probe reports failure and probe returns
			// null.
			assertNull(probe("127.0.0.22"));
		}
		// Only the gateway bound in setup remains.
		assertEquals(1, dccService.getGateways().size());
		assertFalse(factory.getAllocatedPorts().contains(port("127.0.0.22")));
	}

	/**
	 * A Z21 bound a second time, as when its port goes and comes back: each power supply, the first
	 * one's too, holds one DEFAULT level per range.
	 */
	@Test
	void holdsOneLevelPerRangeWhenBoundTwice() throws Exception {
		String host = "127.0.0.23";
		List<PowerSupply> powerSupplies = new ArrayList<>(List.of(powerSupply));
		// A third host whose station starts with an empty CV table; the try block closes it after
		// both bindings.
		try (Z21Station other = new Z21Station(InetAddress.getByName(host), new XpressNetStation(XpressNetStation.Type.Z21, Map.of()), 0x5A23)) {
			for (int bound = 0; bound < 2; bound++) {
				GatewayIdentification identification = probe(host);
				Gateway otherGateway = dccService.allocateGateway(new ProbedPortAdapter(port(host), identification));
				for (Bus bus : otherGateway.getBuses()) {
					bus.getDevices().stream().filter(PowerSupply.class::isInstance).forEach(device -> powerSupplies.add((PowerSupply) device));
				}
				dccService.releaseGateway(otherGateway);
			}
		}
		// The setup's power supply plus one per binding gives 3.
		assertEquals(3, powerSupplies.size());
		for (PowerSupply each : powerSupplies) {
			assertEquals(1, each.getVoltageRange().size());
			assertEquals(1, each.getCurrentRange().size());
			assertEquals(1, each.getSensitivityRange().size());
		}
	}

	/** Hands the address to the network factory as its scanner does on a ping answer, then probes the port. */
	private static GatewayIdentification probe(String host) throws Exception {
		// Announcing the address makes the factory list a port for it, which port then looks up.
		factory.onPingSuccess(InetAddress.getByName(host));
		BlockingQueue<Optional<GatewayIdentification>> result = new LinkedBlockingQueue<>();
		dccService.createPortAdapterProbe(port(host), new GatewayProbeListener() {
			@Override
			public void onProbeSuccess(PortAdapter portAdapter, GatewayIdentification identification) {
				result.add(Optional.of(identification));
			}

			@Override
			public void onProbeFailed(PortAdapter portAdapter) {
				result.add(Optional.empty());
			}
		}).start();
		// Success yields the identification; failure yields an empty Optional and so null.
		return result.poll(10, TimeUnit.SECONDS).orElse(null);
	}

	private static PortAdapter port(String host) {
		// Throws NoSuchElementException when the host was never announced.
		return factory.getPorts().stream().filter(port -> port.getDesignation().equals(host)).findFirst().orElseThrow();
	}

	private static boolean locomotive(int address, int steps, int speed, boolean forward, int functions) {
		XpressNetStation.Locomotive locomotive = station.getLocomotive(address);
		// A null record means the station has nothing for that address yet, which counts as not
		// met.
		return locomotive != null && locomotive.steps() == steps && locomotive.speed() == speed
				&& locomotive.forward() == forward && locomotive.functions() == functions;
	}

	/** Waits up to 5 s for the condition; a later change, such as the next broadcast, is the next step's. */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		boolean met = condition.getAsBoolean();
		// Checked once before any sleep, then every 20 ms up to 250 more times; assertTrue fails
		// the test if the condition never holds.
		for (int i = 0; i < 250 && !met; i++) {
			Thread.sleep(20);
			met = condition.getAsBoolean();
		}
		assertTrue(met);
	}
}
