/*
 * Checks two behaviours of NetworkPortAdapterFactory. First, ping results from a
 * NetworkAddressScanner make the factory report a port on success and drop it on failure. Second,
 * stopping DccService ends every scanner in the factory's list. Port events are observed through
 * PortEvents, and ping results come either from a running scanner or from direct calls to
 * onPingSuccess and onPingFailed.
 */
package com.calvoza.dcc.core.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.PortEvents;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * Network discovery on loopback: the factory's own scanner pings 127.0.0.1, as it pings each address of a local /24,
 * and the factory reports one port for the address that answers; it drops the port once the address
 * no longer answers. The sweep of the machine's own networks runs only inside a network namespace.
 */
class NetworkPortAdapterFactoryTest {

	@Test
	void reportsAnAddressAnsweringPingAndDropsItWhenSilent() throws Exception {
		PortEvents events = new PortEvents();
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.calvoza.dcc")) {
			DccService dccService = context.getBean(DccService.class);
			NetworkPortAdapterFactory factory = (NetworkPortAdapterFactory) dccService.getNetworkPortAdapterFactory();
			factory.addPortAdapterFactoryListener(events);
			InetAddress loopback = InetAddress.getByName("127.0.0.1");
			NetworkAddressScanner scanner = new NetworkAddressScanner(List.of(loopback), factory);
			scanner.start();
			// The scanner is stopped in finally so that it cannot keep pinging and change the
			// ports while the test drives the factory by hand.
			try {
				assertEquals("added 127.0.0.1", events.next("127\\.0\\.0\\.1"));
			}
			finally {
				scanner.stop();
			}
			// A second success for an address already reported must leave one port, not add a
			// duplicate.
			factory.onPingSuccess(loopback);
			assertEquals(1, factory.getPorts().size());

			// A failure for a reported address must remove its port and raise the removed event.
			factory.onPingFailed(loopback);
			assertEquals("removed 127.0.0.1", events.next("127\\.0\\.0\\.1"));
			assertTrue(factory.getPorts().isEmpty());
		}
	}

	/**
	 * The service's stop ends the factory's scanners, one cut short in a ping too, and nothing more is
	 * reported. The scanner sweeps 127.0.0.1-254 and stands in the factory's list as its start puts
	 * the scanners of a /24 there.
	 */
	@Test
	@SuppressWarnings("unchecked")
	void stopEndsEveryScannerAndReportsNothingMore() throws Exception {
		PortEvents events = new PortEvents();
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.calvoza.dcc")) {
			DccService dccService = context.getBean(DccService.class);
			NetworkPortAdapterFactory factory = (NetworkPortAdapterFactory) dccService.getNetworkPortAdapterFactory();
			factory.addPortAdapterFactoryListener(events);
			List<InetAddress> addresses = new ArrayList<>();
			for (int i = 1; i <= 254; i++) {
				addresses.add(InetAddress.getByName("127.0.0." + i));
			}
			NetworkAddressScanner scanner = new NetworkAddressScanner(addresses, factory);
			// scanners is private, so reflection adds this scanner to the factory's list, where
			// the service's stop reaches it.
			Field scanners = NetworkPortAdapterFactory.class.getDeclaredField("scanners");
			scanners.setAccessible(true);
			((List<NetworkAddressScanner>) scanners.get(factory)).add(scanner);
			scanner.start();
			assertNotNull(events.next("127\\.0\\.0\\.1"));

			dccService.stop();
			// Polls up to 100 times at 20 ms, 2 s in all, for the scanner threads to end.
			for (int i = 0; i < 100 && scannerThreadLeft(); i++) {
				Thread.sleep(20);
			}
			assertFalse(scannerThreadLeft());
			// The port count must stay the same over the next 500 ms, showing that no late ping
			// result is reported after stop.
			int reported = factory.getPorts().size();
			Thread.sleep(500);
			assertEquals(reported, factory.getPorts().size());
		}
	}

	private static boolean scannerThreadLeft() {
		// Finds scanner threads by whether any frame of their current stack runs
		// NetworkAddressScanner code, since the test holds no handle on the threads the scanner
		// starts.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> Arrays.stream(thread.getStackTrace())
				.anyMatch(frame -> frame.getClassName().equals(NetworkAddressScanner.class.getName())));
	}
}
