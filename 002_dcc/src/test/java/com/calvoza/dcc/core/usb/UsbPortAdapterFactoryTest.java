/*
 * Starts two socat pty pairs linked as /dev/ttyUSB10 and /dev/ttyUSB11. It then builds the Spring
 * context by scanning com.calvoza.dcc, with port.usb.disable naming ttyUSB11, and follows the
 * service's USB port adapter factory through a PortEvents listener. The listener is attached
 * before the service starts, so the report from the first scan is caught. Ending the ttyUSB10
 * socat must then produce its removal. The finally block closes the context and ends both
 * processes, whatever the assertions did.
 */
package com.calvoza.dcc.core.usb;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.PortEvents;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

/**
 * A socat pty pair whose near side is linked as /dev/ttyUSBn stands for a USB device. The factory
 * reports it added, then removed once socat ends; a port named in port.usb.disable stays out.
 */
class UsbPortAdapterFactoryTest {

	/** This test's serial port names; ports other runs make are passed over. */
	private static final String OWN_PORTS = "ttyUSB1\\d";

	@Test
	void reportsAddedAndRemovedPortsAndKeepsDisabledOnesOut() throws Exception {
		Process present = socat("ttyUSB10");
		Process disabled = socat("ttyUSB11");
		PortEvents events = new PortEvents();
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		try {
			// The test source goes in first, ahead of the environment's other sources, so its
			// port.usb.disable wins; it has to be in place before refresh creates the beans.
			context.getEnvironment().getPropertySources()
					.addFirst(new MapPropertySource("test", Map.of("port.usb.disable", "ttyUSB11")));
			context.scan("com.calvoza.dcc");
			context.refresh();
			DccService dccService = context.getBean(DccService.class);
			dccService.getUsbPortAdapterFactory().addPortAdapterFactoryListener(events);
			dccService.start(true, false);

			// ttyUSB11, had it not been kept out, would be added in the same scan as ttyUSB10.
			assertEquals("added ttyUSB10", events.next(OWN_PORTS));
			stop(present);
			assertEquals("removed ttyUSB10", events.next(OWN_PORTS));
			dccService.stop();
		}
		finally {
			context.close();
			// Stopping present again has no effect once it has ended, and it covers an assertion
			// that failed before present was stopped.
			stop(present);
			stop(disabled);
		}
	}

	private static Process socat(String name) throws Exception {
		Path link = Path.of("/dev", name);
		// The near side is linked under /dev, named as the factory's ports are;
		// redirectErrorStream merges socat's error output into its standard output.
		Process process = new ProcessBuilder(List.of("socat", "pty,raw,echo=0,link=" + link,
				"pty,raw,echo=0,link=/tmp/core-" + name)).redirectErrorStream(true).start();
		// socat makes the link after start returns, so this polls for it up to 100 times 20 ms,
		// about 2 s.
		for (int i = 0; i < 100 && !Files.exists(link); i++) {
			Thread.sleep(20);
		}
		assertTrue(Files.exists(link), "socat made no " + link);
		return process;
	}

	private static void stop(Process process) throws Exception {
		// destroy asks socat to end; waitFor bounds the wait at 5 s, so a process that lingers
		// does not hold the test.
		process.destroy();
		process.waitFor(5, TimeUnit.SECONDS);
	}
}
