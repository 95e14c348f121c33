/*
 * Drives probing and binding of a DR5000 through the DccService built by scanning com.calvoza.dcc,
 * with the Lenz and DR5000 gateway factories registered before each test. probe starts an
 * XpressNetSerialStandIn of the given station type over a pty pair and wraps the port in a
 * UsbPortAdapter. It then starts a probe whose success feeds found and whose failure feeds events.
 * The service listener adds bind and unbind lines to the same events queue, so a test reads probe
 * failure, binding and release in the order they happened. Each test gets a fresh context, and the
 * station it started is stopped after that context closes.
 */
package com.calvoza.dcc.digikeijs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvoza.dcc.core.Bus;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.DccServiceListener;
import com.calvoza.dcc.core.Device;
import com.calvoza.dcc.core.DigitalSystemManufacturer;
import com.calvoza.dcc.core.Gateway;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.GatewayProbeListener;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.PortAdapterFactoryListener;
import com.calvoza.dcc.core.PowerSupply;
import com.calvoza.dcc.core.PowerSupplyState;
import com.calvoza.dcc.core.ProbedPortAdapter;
import com.calvoza.dcc.core.TrackDriver;
import com.calvoza.dcc.core.usb.UsbPortAdapter;
import com.calvoza.dcc.lenz.LenzGatewayFactory;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import standin.xpressnet.XpressNetSerialStandIn;
import standin.xpressnet.XpressNetStation;

/**
 * The XpressNet stand-in on the far side of a socat pty pair linked as /dev/ttyUSB21
 * (/dev/ttyUSB22 for the station type no gateway takes), probed with the Lenz and DR5000 gateway
 * factories registered, as the start does it.
 */
class DR5000GatewayTest {

	private AnnotationConfigApplicationContext context;
	private DccService dccService;
	private XpressNetSerialStandIn standIn;
	/**
	 * Shared by the service listener and the probe's failure callback; each entry is a short line
	 * the tests compare as text.
	 */
	private final BlockingQueue<String> events = new LinkedBlockingQueue<>();
	/**
	 * Filled only by a successful probe.
	 */
	private final BlockingQueue<GatewayIdentification> found = new LinkedBlockingQueue<>();

	@BeforeEach
	void registerFactories() {
		// A new context for each test, so gateways, probes and listeners from one test don't reach
		// the next.
		context = new AnnotationConfigApplicationContext("com.calvoza.dcc");
		dccService = context.getBean(DccService.class);
		dccService.registerGatewayFactory(new LenzGatewayFactory());
		dccService.registerGatewayFactory(new DR5000GatewayFactory());
		dccService.addDccServiceListener(new DccServiceListener() {
			@Override
			public void onGatewayBind(Gateway gateway) {
				// The model comes from the gateway's identification, so a bound DR5000 gives the
				// line bind DR5000.
				events.add("bind " + gateway.getIdentification().getModel());
			}

			@Override
			public void onGatewayUnbind(Gateway gateway) {
				events.add("unbind " + gateway.getIdentification().getModel());
			}
		});
	}

	@AfterEach
	void stop() {
		context.close();
		// standIn is set by probe, so every test calls probe before it ends.
		standIn.stop();
	}

	/**
	 * The DR5000 is identified and bound, listeners told, its power supply reachable
	 * from its track driver and switched on; the gateway is released and stopped when its port goes.
	 */
	@Test
	void bindsTheDR5000AndReleasesItWhenItsPortGoes() throws Exception {
		PortAdapter port = probe("ttyUSB21", XpressNetStation.Type.DR5000);
		// Waits up to 10 s for the probe to succeed.
		GatewayIdentification identification = found.poll(10, TimeUnit.SECONDS);
		assertEquals(DigitalSystemManufacturer.DIGIKEIJS, identification.getManufacturer());
		assertEquals("DR5000", identification.getModel());
		// The finished probe is looked up by its port in the service's probe map and deleted
		// before the same port is handed to allocateGateway.
		dccService.deletePortAdapterProbe(port, dccService.getPortAdapterProbes().get(port));
		Gateway gateway = dccService.allocateGateway(new ProbedPortAdapter(port, identification));
		assertEquals("bind DR5000", events.poll(1, TimeUnit.SECONDS));
		assertTrue(gateway instanceof DR5000OverUSBGateway);
		// Allocating the gateway leaves the port open; the removal further on has to close it
		// again.
		assertTrue(port.isOpened());

		PowerSupply powerSupply = null;
		TrackDriver trackDriver = null;
		// Every device on every bus is started, and the last PowerSupply and TrackDriver met are
		// kept; each bus has to be found again by its own address.
		for (Bus bus : gateway.getBuses()) {
			assertSame(bus, gateway.getBus(bus.getAddress()));
			for (Device device : bus.getDevices()) {
				device.start();
				powerSupply = device instanceof PowerSupply ? (PowerSupply) device : powerSupply;
				trackDriver = device instanceof TrackDriver ? (TrackDriver) device : trackDriver;
			}
		}
		// The track driver names its power supply by bus and address, and resolving those through
		// the gateway has to give the very object found in the loop above.
		assertSame(powerSupply, gateway.getBus(trackDriver.getPowerSupplyBus()).getDevice(trackDriver.getPowerSupplyAddress()));

		// A stray byte (line noise) ahead of the station's frames: the answer to a power on still comes through.
		((DR5000OverUSBGateway) gateway).onReceive(port, new byte[] { 0x00 });
		powerSupply.powerOn();
		// Waits up to 250 times 20 ms, 5 s, for the station's answer to put ON in the state.
		for (int i = 0; i < 250 && !powerSupply.getPowerSupplyState().contains(PowerSupplyState.ON); i++) {
			Thread.sleep(20);
		}
		assertTrue(powerSupply.getPowerSupplyState().contains(PowerSupplyState.ON));

		((PortAdapterFactoryListener) dccService).onPortAdapterRemoved(dccService.getUsbPortAdapterFactory(), port);
		assertEquals("unbind DR5000", events.poll(1, TimeUnit.SECONDS));
		assertTrue(dccService.getGateways().isEmpty());
		assertFalse(port.isOpened());
	}

	/** A station of a type neither gateway takes (an LH200) is reported not found, once. */
	@Test
	void findsNoGatewayOnAStationOfAnotherType() throws Exception {
		probe("ttyUSB22", XpressNetStation.Type.LH200);
		// The LH200's answer suits neither factory, so the probe fails within 10 s.
		assertEquals("failed", events.poll(10, TimeUnit.SECONDS));
		// Another 500 ms with nothing added shows the failure was reported only once.
		assertNull(events.poll(500, TimeUnit.MILLISECONDS));
		assertTrue(found.isEmpty());
	}

	private PortAdapter probe(String name, XpressNetStation.Type type) throws Exception {
		standIn = XpressNetSerialStandIn.overPtyPair("/dev/" + name, new XpressNetStation(type, Map.of()));
		standIn.start();
		// An anonymous subclass built straight from the name, not one found by the USB factory's
		// scan.
		PortAdapter port = new UsbPortAdapter(name) { };
		dccService.createPortAdapterProbe(port, new GatewayProbeListener() {
			@Override
			public void onProbeSuccess(PortAdapter portAdapter, GatewayIdentification identification) {
				found.add(identification);
			}

			@Override
			public void onProbeFailed(PortAdapter portAdapter) {
				events.add("failed");
			}
		}).start();
		return port;
	}
}
