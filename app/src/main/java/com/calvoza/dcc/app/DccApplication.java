/*
 * Starts the DCC service from a Spring context and drives every found gateway down to its devices
 * through callbacks. Each port the USB or network port factory reports is probed. A successful
 * probe is handed to a single-thread executor, which deletes the probe and allocates a gateway
 * from the probed port. The bind callback starts a GatewayMonitor, kept in the monitors map until
 * unbind, then enumerates buses. Each connected bus enumerates its devices, and each connected
 * device is started. A JVM shutdown hook releases every gateway, stops the service and closes the
 * context, and only then lets main return.
 */
package com.calvoza.dcc.app;

import com.calvoza.dcc.calvoza.CalvozaGatewayFactory;
import com.calvoza.dcc.core.Bus;
import com.calvoza.dcc.core.BusListener;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.DccServiceListener;
import com.calvoza.dcc.core.Device;
import com.calvoza.dcc.core.Gateway;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.GatewayListener;
import com.calvoza.dcc.core.GatewayMonitor;
import com.calvoza.dcc.core.GatewayProbe;
import com.calvoza.dcc.core.GatewayProbeListener;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.PortAdapterFactory;
import com.calvoza.dcc.core.PortAdapterFactoryListener;
import com.calvoza.dcc.core.ProbedPortAdapter;
import com.calvoza.dcc.digikeijs.DR5000GatewayFactory;
import com.calvoza.dcc.lenz.LenzGatewayFactory;
import com.calvoza.dcc.z21.Z21GatewayFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The start: does the host program's part over the Spring components. It probes every port that
 * appears, binds the gateway found, watches it with a GatewayMonitor, enumerates its buses and
 * devices and starts each device.
 * Network scanning runs only with the argument --network.
 */
public class DccApplication implements PortAdapterFactoryListener, GatewayProbeListener, DccServiceListener,
		GatewayListener, BusListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(DccApplication.class);

	private final DccService dccService;

	/** Probe results are handled off the probe's thread. */
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	/** The monitor of each bound gateway, stopped when the gateway is unbound. */
	private final Map<Gateway, GatewayMonitor> monitors = new ConcurrentHashMap<>();

	public DccApplication(DccService dccService) {
		this.dccService = dccService;
	}

	public static void main(String[] args) throws InterruptedException {
		boolean network = Arrays.asList(args).contains("--network");
		// The scan covers every bean under com.calvoza.dcc, but only DccService is taken from it;
		// DccApplication itself is built by hand and is not a bean.
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.calvoza.dcc");
		DccService dccService = context.getBean(DccService.class);
		DccApplication application = new DccApplication(dccService);
		application.start(network);

		// The main thread parks on this latch until the hook has run. The hook stops the
		// application before it closes the context, so gateways are released while the service's
		// beans are still open.
		CountDownLatch stopped = new CountDownLatch(1);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			application.stop();
			context.close();
			stopped.countDown();
		}));
		stopped.await();
	}

	/**
	 * Registers the gateway factories, logs the registered decoder types and starts the service.
	 */
	public void start(boolean network) {
		// The gateway factory of each gateway part in the build.
		dccService.registerGatewayFactory(new CalvozaGatewayFactory());
		dccService.registerGatewayFactory(new LenzGatewayFactory());
		dccService.registerGatewayFactory(new DR5000GatewayFactory());
		dccService.registerGatewayFactory(new Z21GatewayFactory());
		// One log line per maker, with the size of that maker's type collection, e.g. "Decoder
		// maker [ZIMO]: 12 decoder types registered".
		dccService.getDecoderTypes().forEach((manufacturer, types) ->
				LOGGER.info("Decoder maker [{}]: {} decoder types registered", manufacturer, types.size()));
		// All listeners are added before the service starts, so whatever the start reports already
		// reaches them.
		dccService.addDccServiceListener(this);
		dccService.getUsbPortAdapterFactory().addPortAdapterFactoryListener(this);
		dccService.getNetworkPortAdapterFactory().addPortAdapterFactoryListener(this);
		dccService.start(true, network);
	}

	/**
	 * Releases the gateways, which stops their monitors, and stops the service.
	 */
	public void stop() {
		// The loop runs over a copy, so releasing a gateway may change the service's own list
		// without disturbing the iteration.
		for (Gateway gateway : new ArrayList<>(dccService.getGateways())) {
			dccService.releaseGateway(gateway);
		}
		dccService.stop();
		// Runs after the service stops; shutdownNow drops any probe result still queued and not
		// yet handled.
		executor.shutdownNow();
	}

	@Override
	public void onPortAdapterAdded(PortAdapterFactory portAdapterFactory, PortAdapter portAdapter) {
		LOGGER.info("Port [{}] added, probing it", portAdapter.getDesignation());
		// The probe reports back to this object and stays registered in the service until
		// deleteProbe removes it.
		dccService.createPortAdapterProbe(portAdapter, this).start();
	}

	@Override
	public void onPortAdapterRemoved(PortAdapterFactory portAdapterFactory, PortAdapter portAdapter) {
		LOGGER.info("Port [{}] removed", portAdapter.getDesignation());
	}

	@Override
	public void onPortAdapterClosed(PortAdapterFactory portAdapterFactory, PortAdapter portAdapter) {
	}

	@Override
	public void onPortAdapterAllocated(PortAdapterFactory portAdapterFactory, PortAdapter portAdapter) {
	}

	@Override
	public void onPortAdapterReleased(PortAdapterFactory portAdapterFactory, PortAdapter portAdapter) {
	}

	@Override
	public void onProbeSuccess(PortAdapter portAdapter, GatewayIdentification identification) {
		// Results are handled one at a time, in arrival order. The probe is deleted before the
		// gateway is allocated, and ProbedPortAdapter carries the identification with the port
		// into allocateGateway.
		executor.execute(() -> {
			deleteProbe(portAdapter);
			dccService.allocateGateway(new ProbedPortAdapter(portAdapter, identification));
		});
	}

	@Override
	public void onProbeFailed(PortAdapter portAdapter) {
		LOGGER.info("No gateway found on port [{}]", portAdapter.getDesignation());
		executor.execute(() -> deleteProbe(portAdapter));
	}

	private void deleteProbe(PortAdapter portAdapter) {
		// Null when the service no longer holds a probe for this port; nothing is deleted then.
		GatewayProbe probe = dccService.getPortAdapterProbes().get(portAdapter);
		if (probe != null) {
			dccService.deletePortAdapterProbe(portAdapter, probe);
		}
	}

	@Override
	public void onGatewayBind(Gateway gateway) {
		LOGGER.info("Gateway [{}] bound on port [{}]", gateway.getIdentification().getDesignation(),
				gateway.getPortAdapter().getDesignation());
		GatewayMonitor monitor = new GatewayMonitor();
		// The monitor is put in the map before it starts, so an unbind arriving at any point after
		// this finds it and stops it.
		monitors.put(gateway, monitor);
		monitor.start(gateway);
		// The listener is added before enumerateBuses, so the onBusConnected calls the enumeration
		// causes reach this object.
		gateway.addGatewayListener(this);
		gateway.enumerateBuses();
	}

	@Override
	public void onGatewayUnbind(Gateway gateway) {
		LOGGER.info("Gateway [{}] unbound", gateway.getIdentification().getDesignation());
		// Null for a gateway whose bind never reached onGatewayBind; there is then nothing to
		// stop.
		GatewayMonitor monitor = monitors.remove(gateway);
		if (monitor != null) {
			monitor.stop();
		}
	}

	@Override
	public void onGatewayStateChanged(Gateway gateway) {
	}

	@Override
	public void onGatewayDisconnected(Gateway gateway) {
		LOGGER.info("Gateway [{}] disconnected", gateway.getIdentification().getDesignation());
	}

	@Override
	public void onBusConnected(Gateway gateway, Bus bus) {
		LOGGER.info("Bus [{}] at address [{}] connected", bus.getBusType(), bus.getAddress());
		// As with the gateway, the listener is added before enumeration, so every
		// onDeviceConnected is heard and the device is started.
		bus.addBusListener(this);
		bus.enumerateDevices();
	}

	@Override
	public void onBusDisconnected(Gateway gateway, Bus bus) {
		LOGGER.info("Bus [{}] at address [{}] disconnected", bus.getBusType(), bus.getAddress());
	}

	@Override
	public void onDeviceConnected(Bus bus, Device device) {
		LOGGER.info("Device [{}] at address [{}] connected, starting it", device.getDeviceType(), device.getAddress());
		device.start();
	}

	@Override
	public void onDeviceDisconnected(Bus bus, Device device) {
		LOGGER.info("Device [{}] at address [{}] disconnected", device.getDeviceType(), device.getAddress());
	}
}
