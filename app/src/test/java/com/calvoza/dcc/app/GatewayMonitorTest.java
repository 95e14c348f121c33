/*
 * Runs the application against MjcpStandIn's pty, linked as /dev/ttyUSB60, and follows bind and
 * unbind events through a listener on DccService. MjcpStandIn starts first, so the link exists
 * before the application looks for ports. The property source must be in place before refresh, and
 * events pass from the listener to the test thread through a blocking queue. Teardown runs in
 * reverse order: application, then context, then MjcpStandIn.
 */
package com.calvoza.dcc.app;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calvoza.dcc.core.DccService;
import com.calvoza.dcc.core.DccServiceListener;
import com.calvoza.dcc.core.Gateway;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.core.env.MapPropertySource;

import standin.mjcp.MjcpStandIn;

/**
 * The start binds the MJCP stand-in's gateway on /dev/ttyUSB60 and watches it; once the
 * stand-in goes silent, the monitor's ping closes the port and the gateway is unbound.
 */
class GatewayMonitorTest {

	@Test
	void unbindsTheGatewayOfASilentLink() throws Exception {
		// The number 60 links the near side as /dev/ttyUSB60. The null CV file leaves the CV map
		// empty, and the URL only becomes the base of the reported update URLs.
		MjcpStandIn standIn = new MjcpStandIn(60, null, "http://127.0.0.1:8089");
		standIn.start();
		// Built empty, unlike with the package constructor, so a property source can be added
		// before scan and refresh create the beans.
		AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext();
		DccApplication application = null;
		try {
			// The start probes only ttyUSB60 to 69: other runs' ports are kept out.
			String others = IntStream.range(0, 100).filter(n -> n < 60 || n > 69)
					.mapToObj(n -> "ttyUSB" + n).collect(Collectors.joining(","));
			// addFirst puts this source ahead of all the others. The stream skips 60 to 69, giving
			// 90 names: ttyUSB0 to ttyUSB59, then ttyUSB70 to ttyUSB99.
			context.getEnvironment().getPropertySources()
					.addFirst(new MapPropertySource("test", Map.of("port.usb.disable", others)));
			context.scan("com.calvoza.dcc");
			context.refresh();
			DccService dccService = context.getBean(DccService.class);
			// A timed poll returns null when nothing arrives, and that null fails the assertEquals
			// against the expected text.
			BlockingQueue<String> events = new LinkedBlockingQueue<>();
			dccService.addDccServiceListener(new DccServiceListener() {
				@Override
				public void onGatewayBind(Gateway gateway) {
					events.add("bound " + gateway.getPortAdapter().getDesignation());
				}

				@Override
				public void onGatewayUnbind(Gateway gateway) {
					events.add("unbound " + gateway.getPortAdapter().getDesignation());
				}
			});
			application = new DccApplication(dccService);
			application.start(false);

			// The first event must be this bind. The 20 seconds leave room for probing, while the
			// unbind below gets only 5.
			assertEquals("bound ttyUSB60", events.poll(20, TimeUnit.SECONDS));
			// From here MjcpStandIn sends no frame, not even its sync frame every 300 ms, yet the
			// pty stays open.
			standIn.silence();
			assertEquals("unbound ttyUSB60", events.poll(5, TimeUnit.SECONDS));
		}
		finally {
			// Null when setup failed before the application was built.
			if (application != null) {
				application.stop();
			}
			context.close();
			standIn.stop();
		}
	}
}
