package com.calvoza.dcc.core.network;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.PortEvents;

import java.net.InetAddress;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * J3 on loopback: the factory's own scanner pings 127.0.0.1, as it pings each address of a local /24,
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
			try {
				assertEquals("added 127.0.0.1", events.next("127\\.0\\.0\\.1"));
			}
			finally {
				scanner.stop();
			}
			factory.onPingSuccess(loopback);
			assertEquals(1, factory.getPorts().size());

			factory.onPingFailed(loopback);
			assertEquals("removed 127.0.0.1", events.next("127\\.0\\.0\\.1"));
			assertTrue(factory.getPorts().isEmpty());
		}
	}
}
