/*
 * Discovers serial ports through jSerialComm and keeps one USB port adapter registered for each
 * matching port. start reads the disabled-port list and launches a thread running scanLoop. Once a
 * second, scanLoop registers adapters for new ports, then unregisters and closes adapters whose
 * port has vanished or whose status is no longer OK. stop interrupts that thread.
 */
package com.calvoza.dcc.core.usb;

import com.fazecast.jSerialComm.SerialPort;
import com.calvoza.dcc.core.AbstractPortAdapterFactory;
import com.calvoza.dcc.core.CommunicationStatus;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.PortAdapterFactory;
import com.calvoza.dcc.core.PortAdapterSettings;
import com.calvoza.dcc.core.PortAdapterType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class UsbPortAdapterFactory extends AbstractPortAdapterFactory implements PortAdapterFactory {
	private static final Logger LOGGER = LoggerFactory.getLogger(UsbPortAdapterFactory.class);
	private Thread scanThread = null;

	/**
	 * A comma-separated list of system port names that never get an adapter; start copies it into
	 * disabledPorts. Entries are matched exactly, so a space after a comma becomes part of the
	 * name.
	 */
	@Value("${port.usb.disable:null}")
	private String disabledUsbPorts = null;

	private List<String> disabledPorts = new ArrayList<>();
	
	protected UsbPortAdapterFactory() {
		super(PortAdapterType.USB);
	}

	@Override
	public void start() {
		LOGGER.debug("Starting USB port adapter factory");
		
		if (disabledUsbPorts != null) {
			try {
				for (String item : disabledUsbPorts.split("\\,")) {
					LOGGER.warn("Port [{}] is disabled by settings", item);
					disabledPorts.add(item);
				}
			}
			catch (Exception e) {
				LOGGER.error("Invalid usb port list [{}]", disabledUsbPorts);
			}
		}
		
		// Only one scan thread exists at a time; calling start again while it runs keeps the
		// existing thread.
		if (scanThread == null) {
			scanThread = new Thread(new Runnable() {
				@Override
				public void run() {
					scanLoop();
				}
			});
			scanThread.start();
		}

		LOGGER.debug("USB port adapter factory started");
	}

	@Override
	public void stop() {
		LOGGER.debug("Stopping USB port adapter factory");
		// The interrupt ends scanLoop either at its next loop check or by breaking the one-second
		// sleep.
		if (scanThread != null) {
			scanThread.interrupt();
			scanThread = null;
		}

		LOGGER.debug("USB port adapter factory stopped");
	}

	private void scanLoop() {
		LOGGER.trace("Entering USB port scan loop");
		while (!Thread.interrupted()) {
			Map<String, PortAdapter> existings = new HashMap<>();
			for (PortAdapter item : getPorts()) {
				existings.put(item.getDesignation(), item);
			}
			
			Map<String, SerialPort> index = new HashMap<>();
			for (SerialPort item : SerialPort.getCommPorts()) {
				String name = item.getSystemPortName().toLowerCase();
				LOGGER.trace("Found serial port {}", name);
				// The test runs on the lowercased name, so ttyUSB0, ttyACM0 and COM3 all qualify.
				// The map and new adapters keep the original case, and that name is what
				// UsbPortAdapter returns as its designation.
				if (name.indexOf("usb") >= 0 ||
					name.indexOf("acm") >= 0 ||
					name.indexOf("com") >= 0) {
					LOGGER.trace("Identifier {} is an USB PORT", name);
					index.put(item.getSystemPortName(), item);
					PortAdapter existing = existings.get(item.getSystemPortName());
					if (existing == null) {
						if (!disabledPorts.contains(item.getSystemPortName())) {
							UsbPortAdapter adapter = new UsbPortAdapter(item.getSystemPortName());
							registerPort(adapter);
						}
						else {
							LOGGER.trace("Ignoring disabled port [{}]", name);
						}
					}
				}
			}
			
			Collection<PortAdapter> toRemove = new ArrayList<>();
			// An adapter is dropped when its status is not OK, for example after a failed open,
			// read or write, or when its port was missing from this pass.
			for (PortAdapter adapter : getPorts()) {
				if (adapter.getCommunicationStatus() != CommunicationStatus.OK) {
					toRemove.add(adapter);
				}
				if (index.get(adapter.getDesignation()) == null) {
					toRemove.add(adapter);
				}
			}
			
			for (PortAdapter adapter : toRemove) {
				unregisterPort(adapter);
				try {
					adapter.close();
				}
				catch (Exception e) {
					LOGGER.error("Failed to properly close & stop adapter {}", adapter.getDesignation(), e);
				}
			}
			
			try {
				LOGGER.trace("Waiting...");
				Thread.sleep(1000);
				LOGGER.trace("Starting a new loop");
			}
			catch (InterruptedException ee) {
				return;
			}
		}
	}

	@Override
	protected boolean canCreatePort() {
		return false;
	}

	@Override
	protected PortAdapter createPort(PortAdapterSettings settings) {
		return null;
	}
}
