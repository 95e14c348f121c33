/*
 * Pings a fixed list of addresses, one at a time, on a background thread and reports each result
 * to a listener. start creates the thread once; stop interrupts it and drops the reference. The
 * loop walks the list copied in the constructor and pauses ten seconds between passes. Each ping
 * runs the system ping command chosen by operating system, and any failure to run it counts as
 * unreachable.
 */
package com.calvoza.dcc.core.network;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.SystemUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkAddressScanner {
	private static final Logger LOGGER = LoggerFactory.getLogger(NetworkAddressScanner.class);
	private	NetworkAddressScannerListener listener;
	/**
	 * Only the constructor adds to this list, so the scan thread can iterate it while start and
	 * stop run.
	 */
	private List<InetAddress> addresses = new ArrayList<>();
	private Thread scanThread = null;
	
	public NetworkAddressScanner(Collection<InetAddress> addresses, NetworkAddressScannerListener listener) {
		this.addresses.addAll(addresses); 
		this.listener = listener;
	}

	public void start() {
		LOGGER.trace("Started network scanner");
		// A second start while a thread exists does nothing; after stop the reference is null, so
		// start creates a new thread.
		if (scanThread == null) {	
			scanThread = new Thread(new Runnable() {
				@Override
				public void run() {
					scanLoop();
				}
			});

			scanThread.start();
		}
		LOGGER.trace("Network scanner started");
	}
	
	public void stop() {
		LOGGER.trace("Stopping network scanner");
		if (scanThread != null) {	
			// The thread is not joined: the loop ends at its next flag check or its sleep, so a
			// ping already under way may still report a success.
			scanThread.interrupt();
			scanThread = null;
		} 
		LOGGER.trace("Network scanner stopped");
	}
		
	private void scanLoop() {
		LOGGER.trace("Entering network address scan loop");
		Iterator<InetAddress> localList = addresses.iterator();
		
		// Thread.interrupted clears the flag as it reads it; the loop ends only when the flag is
		// seen here or the sleep is interrupted.
		while (!Thread.interrupted()) {
			// At the end of each pass a new iterator starts over after a 10 s pause; with an empty
			// list the loop just keeps sleeping.
			if (!localList.hasNext()) {
				localList = addresses.iterator();
				try {
					LOGGER.trace("Waiting...");
					Thread.sleep(10000);
					LOGGER.trace("Starting a new loop");
				} catch (InterruptedException e) {
					break;
				}
				// Nothing to scan
				if (!localList.hasNext()) {
					continue;
				}
			}
			
			InetAddress addr = localList.next();
			if (pingAddress(addr)) {
				listener.onPingSuccess(addr);
			} else if (!Thread.currentThread().isInterrupted()) {
				// A ping cut short by stop() is no failure and is not reported.
				listener.onPingFailed(addr);
			}
		}		
		LOGGER.trace("Leaving network address scan loop");
	}
	
	/**
	 * An unsupported system throws, which the catch below logs and turns into a failed ping.
	 */
	private boolean pingAddress(InetAddress address) {
		try {
			if (SystemUtils.IS_OS_WINDOWS) {
				return pingWindowsAddress(address);
			} else if (SystemUtils.IS_OS_UNIX) {
				return pingLinuxAddress(address);
			} else if (SystemUtils.IS_OS_MAC) {
				return pingMacAddress(address);
			} else {
				throw new UnsupportedOperationException("Unsupported operating system");
			}
			
		} catch (Exception e) {
			LOGGER.error("Failed to ping", e);
		}
		
		return false;
	}
	
	private boolean pingWindowsAddress(InetAddress address) {
		List<String> command = new ArrayList<>();
		command.add("ping");
		command.add("-n");
		command.add("1");
		command.add(address.getHostName());

		// Windows reachability is judged from the output text, not the exit code: the first line
		// showing a round-trip time in ms counts as a reply.
		boolean reachable = false;
		try {
			ProcessBuilder processBuilder = new ProcessBuilder(command);
			Process process = processBuilder.start();
			try {
				BufferedReader standardOutput = new BufferedReader(new InputStreamReader(process.getInputStream()));
				try {
					String outputLine = null;
					while ((outputLine = standardOutput.readLine()) != null) {
						// matches() looks for a digit, optional spaces and "ms" anywhere in
						// the lower-cased line.
						if (outputLine.toLowerCase().matches(".*[0-9] *ms.*")) {
							reachable = true;
							break;
						}
					}
				} finally {
					standardOutput.close();
				}
			} finally {
				// Destroying in finally ends the ping process even when reading its output fails.
				process.destroy();
			}
		} catch (Exception e) {
			LOGGER.error("Failed to issue a PING", e);
		}
		return reachable;
	}
	
	private boolean pingLinuxAddress(InetAddress address) {
		List<String> command = new ArrayList<>();
		command.add("ping");
		command.add("-c");
		command.add("1");
		command.add("-w");
		command.add("1");
		command.add(address.getHostName());

		ProcessBuilder processBuilder = new ProcessBuilder(command);
		Process process = null;
		try {
			process = processBuilder.start();
			synchronized (process) {
				// Waits at most 5 s on the process; if it is still alive afterwards the ping
				// counts as failed and finally destroys it. Exit code 0 means ping got a reply.
				process.wait(5000);
			}
			if (!process.isAlive()) {
				return process.exitValue() == 0;
			} 
			return false;
			
		} catch (InterruptedException e) {
			// stop() interrupts the wait; the flag is set again so that the scan loop ends.
			Thread.currentThread().interrupt();
			return false;
		} catch (Exception e) {
			// Only the exception message is logged here, not the stack trace.
			LOGGER.error("Failed to issue a PING to {} : {}", address.getHostName(), e.getMessage());
			return false;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}
	
	/**
	 * Same command and 5 s wait as the Linux variant; any exception, an interrupted wait included,
	 * is logged and counts as unreachable.
	 */
	private boolean pingMacAddress(InetAddress address) {
		List<String> command = new ArrayList<>();
		command.add("ping");
		command.add("-c");
		command.add("1");
		command.add("-w");
		command.add("1");
		command.add(address.getHostName());

		ProcessBuilder processBuilder = new ProcessBuilder(command);
		Process process = null;
		try {
			process = processBuilder.start();
			synchronized (process) {
				process.wait(5000);
			}
			if (!process.isAlive()) {
				return process.exitValue() == 0;
			} else {
				return false;
			}
		} catch (Exception e) {
			LOGGER.error("Failed to issue a PING", e);
			return false;
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
	}
}
