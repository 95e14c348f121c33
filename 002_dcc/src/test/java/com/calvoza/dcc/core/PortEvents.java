/*
 * Queues each added or removed port as a string, so a test can wait for the event about one port
 * with next while events about other ports are skipped. Closed, allocated and released events are
 * ignored.
 */
package com.calvoza.dcc.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: records a port adapter factory's added and removed events as "added name" and
 * "removed name".
 */
public class PortEvents implements PortAdapterFactoryListener {

	private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

	/**
	 * The next event whose port name matches the pattern, waiting up to 10 s; events about other
	 * ports are passed over. Null when none came.
	 */
	public String next(String portPattern) throws InterruptedException {
		// The deadline is fixed once, so skipping unrelated events does not extend the 10 s; once
		// it has passed, poll gets a non-positive timeout and returns at once.
		long end = System.currentTimeMillis() + 10000;
		String event;
		do {
			event = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
		}
		while (event != null && !event.matches("\\w+ " + portPattern));
		return event;
	}

	@Override
	public void onPortAdapterAdded(PortAdapterFactory factory, PortAdapter adapter) {
		events.add("added " + adapter.getDesignation());
	}

	@Override
	public void onPortAdapterRemoved(PortAdapterFactory factory, PortAdapter adapter) {
		events.add("removed " + adapter.getDesignation());
	}

	@Override
	public void onPortAdapterClosed(PortAdapterFactory factory, PortAdapter adapter) {
	}

	@Override
	public void onPortAdapterAllocated(PortAdapterFactory factory, PortAdapter adapter) {
	}

	@Override
	public void onPortAdapterReleased(PortAdapterFactory factory, PortAdapter adapter) {
	}
}
