/*
 * Runs the decoder probe against a Lenz LZ100 station served over a pty pair, one CV file loaded
 * from the test resources per row. Every probe is started in BeforeAll on a thread pool, and each
 * test only waits for its own future. A probe takes a free port number from PORTS, binds the
 * gateway through a port probe, starts every device, then runs DecoderProbe on the track driver.
 * Binding, release and station stop share one lock on PORTS, and the port number goes back to the
 * queue afterwards. Each test checks the maker, the manufacturer code and the class of the decoder
 * the service creates from the type found.
 */
package com.calvoza.dcc.app;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.params.provider.Arguments.arguments;

import com.calvoza.dcc.core.Bus;
import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.Decoder;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderProbe;
import com.calvoza.dcc.core.DecoderProbeListener;
import com.calvoza.dcc.core.Device;
import com.calvoza.dcc.core.Gateway;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.GatewayProbeListener;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.ProbedPortAdapter;
import com.calvoza.dcc.core.TrackDriver;
import com.calvoza.dcc.core.usb.UsbPortAdapter;
import com.calvoza.dcc.lenz.LenzGatewayFactory;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import standin.xpressnet.XpressNetSerialStandIn;
import standin.xpressnet.XpressNetStation;

/**
 * The decoder probe, with the registry's probe adapters, on the track driver of a Lenz
 * station bound through the XpressNet stand-in (LZ100) whose programming track holds one maker's
 * decoder (src/test/resources/decoders), identifies it, and the service creates its decoder.
 */
class DecoderProbeTest {

	/** Ports /dev/ttyUSB50 to 59, one stand-in each at a time. */
	private static final BlockingQueue<Integer> PORTS = new LinkedBlockingQueue<>();

	/** Each CV file's probe, run side by side: each read waits half a second on the station. */
	private static final Map<String, Future<DecoderIdentification>> PROBES = new HashMap<>();

	/**
	 * Shared by every probe thread and every test, and closed after the pool is shut down.
	 */
	private static AnnotationConfigApplicationContext context;
	private static DccService dccService;
	private static ExecutorService executor;

	@BeforeAll
	static void startProbes() {
		context = new AnnotationConfigApplicationContext("com.calvoza.dcc");
		dccService = context.getBean(DccService.class);
		// Only the Lenz factory is registered, so only a Lenz station can be bound in these tests.
		dccService.registerGatewayFactory(new LenzGatewayFactory());
		for (int port = 50; port <= 59; port++) {
			PORTS.add(port);
		}
		// One thread per port, so at most ten probes run at once and the others wait in the pool's
		// queue.
		executor = Executors.newFixedThreadPool(PORTS.size());
		// Every row's probe is submitted before any test runs. PROBES is filled on this thread
		// only, keyed by CV file name.
		decoders().map(arguments -> (String) arguments.get()[0])
				.forEach(cvFile -> PROBES.put(cvFile, executor.submit(() -> probe(cvFile))));
	}

	@AfterAll
	static void closeContext() {
		executor.shutdownNow();
		context.close();
	}

	/**
	 * CV file, maker, manufacturer code of the type found ("DEFAULT" for the probe's fallback type),
	 * decoder class the service creates; no type when the probe fails.
	 */
	static Stream<Arguments> decoders() {
		return Stream.of(
				// Error paths: a CV the station can't read leaves the ESU adapter without its product
				// id, so the fallback type reaches the ESU factory; a manufacturer id no maker holds.
				arguments("esu-unreadable", NmraManufacturer.ESU, "DEFAULT", "EsuLokpilot10Dcc"),
				arguments("unknown-maker", null, null, null),
				arguments("esu", NmraManufacturer.ESU, "33554679", "EsuLoksound50"),
				arguments("hornby", NmraManufacturer.HORNBY, "175", "HornbyDecoder"),
				arguments("lais", NmraManufacturer.LAISDCC, "0", "LaisDecoder"),
				arguments("lenz", NmraManufacturer.LENZ, "65", "LenzDecoder"),
				arguments("piko", NmraManufacturer.PIKO, "0", "PikoDecoder"),
				arguments("soundtraxx", NmraManufacturer.SOUNDTRAXX, "ECO_400_DIESEL", "SoundtraxxDecoder"),
				arguments("trainomatic", NmraManufacturer.TRAINOMATIC, "0", "TrainomaticDecoder"),
				arguments("trix", NmraManufacturer.TRIX, "SOUNDDECODER_MSD3", "TrixDecoder"),
				arguments("uhlenbrock", NmraManufacturer.UHLENBROCK, "900", "UhlenbrockDecoder"),
				// A second probe run reads the SUSI domain again.
				arguments("uhlenbrock-940", NmraManufacturer.UHLENBROCK, "940", "UhlenbrockDecoder"),
				arguments("ultimatemodels", NmraManufacturer.PUBLIC_DOMAIN_AND_DIY, "5:1:1", "UltimateModelsDecoder"),
				arguments("zimo", NmraManufacturer.ZIMO, "134", "ZimoDecoder"),
				// No adapter takes it: the fallback type, created by the factory of its maker id.
				arguments("diy", NmraManufacturer.PUBLIC_DOMAIN_AND_DIY, "DEFAULT", "UltimateModelsDecoder"));
	}

	@ParameterizedTest
	@MethodSource("decoders")
	void identifiesTheDecoderOnTheProgrammingTrack(String cvFile, NmraManufacturer maker, String code,
			String decoderClass) throws Exception {
		// The 120 s wait covers time spent queued behind other probes plus the probe's own 100 s
		// limit.
		DecoderIdentification identification = PROBES.get(cvFile).get(120, TimeUnit.SECONDS);
		// The unknown-maker row expects the failure path, where the listener completes with null.
		if (maker == null) {
			assertNull(identification);
			return;
		}
		assertNotNull(identification, cvFile);
		assertEquals(maker, identification.getDecoderType().getManufacturer());
		assertEquals(code, identification.getDecoderType().getManufacturerCode());
		Decoder decoder = dccService.createDecoderInstance(identification.getDecoderType());
		assertEquals(decoderClass, decoder.getClass().getSimpleName());
	}

	/**
	 * Puts the CV file's decoder on the programming track of a stand-in, binds its station and runs
	 * the decoder probe on the track driver; null when the probe fails.
	 */
	private static DecoderIdentification probe(String cvFile) throws Exception {
		// The CV file is read from /decoders/<name>.cv on the test classpath.
		XpressNetStation station = new XpressNetStation(XpressNetStation.Type.LZ100,
				XpressNetStation.loadCvs(Paths.get(DecoderProbeTest.class.getResource("/decoders/" + cvFile + ".cv").toURI())));
		// Blocks until another probe hands its port back.
		int port = PORTS.take();
		XpressNetSerialStandIn standIn = XpressNetSerialStandIn.overPtyPair("/dev/ttyUSB" + port, station);
		Gateway gateway = null;
		try {
			standIn.start();
			// Ports are opened and closed one at a time: serial ports opened side by side fail.
			synchronized (PORTS) {
				gateway = bind("ttyUSB" + port);
			}
			TrackDriver trackDriver = null;
			// Every device is started; if there are several TrackDrivers, the last one found is
			// used.
			for (Bus bus : gateway.getBuses()) {
				for (Device device : bus.getDevices()) {
					device.start();
					if (device instanceof TrackDriver) {
						trackDriver = (TrackDriver) device;
					}
				}
			}
			assertNotNull(trackDriver);

			CompletableFuture<DecoderIdentification> result = new CompletableFuture<>();
			// Success completes the future with the identification and failure with null, so the
			// caller receives one result either way.
			new DecoderProbe(new DecoderProbeListener() {
				@Override
				public void onProbeSuccess(DecoderProbe probe, DecoderIdentification identification) {
					result.complete(identification);
				}

				@Override
				public void onProbeFailed(DecoderProbe probe) {
					result.complete(null);
				}
			}, dccService.getDecoderProbeAdapters(), trackDriver).start();
			// If neither callback arrives in 100 s, a TimeoutException ends the probe and the
			// test's get fails.
			return result.get(100, TimeUnit.SECONDS);
		} finally {
			// Release and stop run under the same lock as bind, so no port is opened while another
			// closes. They run even after a failure.
			synchronized (PORTS) {
				if (gateway != null) {
					dccService.releaseGateway(gateway);
				}
				standIn.stop();
			}
			// The port goes back only after its station has stopped, so the next probe never meets
			// a port still in use.
			PORTS.add(port);
		}
	}

	/** Probes the port and binds the gateway found, as the start does. */
	private static Gateway bind(String name) throws InterruptedException {
		BlockingQueue<GatewayIdentification> found = new LinkedBlockingQueue<>();
		// Named without /dev, e.g. "ttyUSB50" for the station on /dev/ttyUSB50.
		PortAdapter portAdapter = new UsbPortAdapter(name) { };
		dccService.createPortAdapterProbe(portAdapter, new GatewayProbeListener() {
			@Override
			public void onProbeSuccess(PortAdapter portAdapter, GatewayIdentification identification) {
				found.add(identification);
			}

			@Override
			public void onProbeFailed(PortAdapter portAdapter) {
			}
		}).start();
		GatewayIdentification identification = found.poll(10, TimeUnit.SECONDS);
		assertNotNull(identification, "no station found on " + name);
		// The gateway is allocated as DccApplication does it, from a ProbedPortAdapter carrying
		// the identification.
		return dccService.allocateGateway(new ProbedPortAdapter(portAdapter, identification));
	}
}
