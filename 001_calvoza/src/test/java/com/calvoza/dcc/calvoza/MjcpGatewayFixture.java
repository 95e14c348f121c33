/*
 * Starts the MjcpStandIn on a tty, builds the Spring context, registers the Calvoza gateway
 * factory, probes the one USB port and allocates a gateway from the probe's result. The fixture is
 * itself the listener at each level: the gateway's bind starts bus enumeration, each connected bus
 * starts device enumeration, and each connected device is started. That chain is what the
 * constructor's final wait depends on when it waits for eight started devices. The fixture also
 * counts settings notifications per device and offers await, a polling wait the tests share.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.Bus;
import com.calvoza.dcc.core.BusListener;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.DccServiceListener;
import com.calvoza.dcc.core.Device;
import com.calvoza.dcc.core.DeviceListener;
import com.calvoza.dcc.core.DeviceState;
import com.calvoza.dcc.core.Gateway;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.GatewayListener;
import com.calvoza.dcc.core.GatewayProbeListener;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.ProbedPortAdapter;
import com.calvoza.dcc.core.usb.UsbPortAdapter;

import java.nio.file.Path;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import standin.mjcp.MjcpStandIn;

/**
 * Test helper: the MJCP gateway stand-in on a pty pair linked as /dev/ttyUSB{n}, and the project's
 * classes joined over it as the start joins them: Spring context, gateway factory, a probe of that
 * one port, allocateGateway, then buses and devices enumerated and each device started.
 */
public final class MjcpGatewayFixture implements GatewayProbeListener, DccServiceListener, GatewayListener, BusListener,
		DeviceListener, AutoCloseable {

	public final MjcpStandIn standIn;
	public final AnnotationConfigApplicationContext context;
	public final DccService dccService;
	public final CalvozaGateway gateway;
	/** Settings notifications each device has raised. */
	public final Map<Device, Integer> settingsChanges = new ConcurrentHashMap<>();
	/**
	 * Completed by onProbeSuccess or onProbeFailed; the constructor blocks on it for at most 10 s.
	 */
	private final CompletableFuture<GatewayIdentification> probed = new CompletableFuture<>();
	/**
	 * Read by onGatewayBind and by the constructor; false leaves bus enumeration to the caller.
	 */
	private final boolean enumerateOnBind;

	/**
	 * @param tty the n of /dev/ttyUSBn (a number of the caller's own range)
	 * @param updateUrl the base the stand-in's update URLs start with
	 */
	public MjcpGatewayFixture(int tty, String updateUrl) throws Exception {
		this(tty, updateUrl, true);
	}

	/**
	 * @param enumerateOnBind false to leave the buses to enumerate to the caller
	 */
	public MjcpGatewayFixture(int tty, String updateUrl, boolean enumerateOnBind) throws Exception {
		this.enumerateOnBind = enumerateOnBind;
		standIn = new MjcpStandIn(tty, Path.of("../stubs/cv/sample.cv"), updateUrl);
		// Started before the context and the probe, so the linked tty exists when the port is
		// probed.
		standIn.start();
		try {
			context = new AnnotationConfigApplicationContext("com.calvoza.dcc");
			dccService = context.getBean(DccService.class);
			dccService.registerGatewayFactory(new CalvozaGatewayFactory());
			// Registered before allocateGateway so that the gateway's bind event reaches
			// onGatewayBind.
			dccService.addDccServiceListener(this);
			PortAdapter port = new UsbPortAdapter("/dev/ttyUSB" + tty) {
			};
			dccService.createPortAdapterProbe(port, this).start();
			// A failed probe makes get throw an ExecutionException wrapping the AssertionError
			// from onProbeFailed; no answer within 10 s throws a TimeoutException.
			gateway = (CalvozaGateway) dccService.allocateGateway(new ProbedPortAdapter(port, probed.get(10, TimeUnit.SECONDS)));
		} catch (Exception | Error e) {
			standIn.stop();
			throw e;
		}
		if (enumerateOnBind) {
			awaitDevicesStarted();
		}
	}

	public void awaitDevicesStarted() throws InterruptedException {
		// getBus may return null until the bus has connected, so it is checked before its devices
		// are read.
		await(() -> getBus() != null && getBus().getDevices().size() == 8
				&& getBus().getDevices().stream().allMatch(d -> d.getDeviceState() == DeviceState.STARTED));
	}

	public Bus getBus() {
		return gateway.getBus(MjcpStandIn.BUS_ADDRESS);
	}

	@SuppressWarnings("unchecked")
	public <T extends Device> T device(Class<T> type) {
		// Returns the first device of that class; if the bus has none, orElseThrow throws
		// NoSuchElementException.
		return (T) getBus().getDevices().stream().filter(type::isInstance).findFirst().orElseThrow();
	}

	/** Polls the condition every 10 ms for up to 5 s. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// The condition is checked before the deadline each round, so a condition that holds at
		// once returns without sleeping, and one last check runs after the 5 s before failing.
		long end = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("condition not met within 5 s");
			}
			Thread.sleep(10);
		}
	}

	@Override
	public void close() {
		gateway.stop();
		dccService.releaseGateway(gateway);
		context.close();
		standIn.stop();
	}

	@Override
	public void onProbeSuccess(PortAdapter portAdapter, GatewayIdentification identification) {
		probed.complete(identification);
	}

	@Override
	public void onProbeFailed(PortAdapter portAdapter) {
		probed.completeExceptionally(new AssertionError("no gateway found on " + portAdapter.getDesignation()));
	}

	@Override
	public void onGatewayBind(Gateway gateway) {
		// Registers for bus events before enumeration so that no onBusConnected is missed.
		gateway.addGatewayListener(this);
		if (enumerateOnBind) {
			gateway.enumerateBuses();
		}
	}

	@Override
	public void onGatewayUnbind(Gateway gateway) {
	}

	@Override
	public void onGatewayStateChanged(Gateway gateway) {
	}

	@Override
	public void onGatewayDisconnected(Gateway gateway) {
	}

	@Override
	public void onBusConnected(Gateway gateway, Bus bus) {
		bus.addBusListener(this);
		// The listener is added before enumerateDevices so that every device found reaches
		// onDeviceConnected.
		bus.enumerateDevices();
	}

	@Override
	public void onBusDisconnected(Gateway gateway, Bus bus) {
	}

	@Override
	public void onDeviceConnected(Bus bus, Device device) {
		device.addDeviceListener(this);
		// Starting each device as it connects is what lets awaitDevicesStarted see every device
		// STARTED.
		device.start();
	}

	@Override
	public void onDeviceDisconnected(Bus bus, Device device) {
	}

	@Override
	public void onDeviceStateChanged(Device device, DeviceState state) {
	}

	@Override
	public void onDeviceSettingsChanged(Device device) {
		// Counts per device, starting at 1; the concurrent map lets tests read it while
		// notifications are merged in.
		settingsChanges.merge(device, 1, Integer::sum);
	}
}
