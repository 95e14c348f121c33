/*
 * Keeps the devices attached to one gateway bus and tells registered listeners when a device joins
 * or leaves. Devices are held twice, in a list for ordered iteration and in a map keyed by device
 * address for lookup, and both are changed together under the lock on the list. Listener callbacks
 * run on a copy taken under the listener lock and outside the device lock, so a listener may add
 * or remove listeners or query the bus while it is being notified. Messages and transactions go
 * straight to the gateway, with this bus as their route.
 */
package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbstractBus implements Bus {

	private List<BusListener> listeners = new ArrayList<BusListener>();
	protected Gateway gateway;
	protected int address;
	protected BusType busType;
	protected FirmwareUpdateAdapter firmwareUpdateAdapter;
	/**
	 * Its monitor also guards devicesByAddress, so the list and the map are always updated in
	 * step.
	 */
	protected List<Device> devices = new ArrayList<Device>();
	protected Map<Integer, Device> devicesByAddress = new HashMap<Integer, Device>();

	/**
	 * Creates a new abstract bus with the given parameters.
	 * 
	 * @param gateway
	 * @param address
	 * @param busType
	 * @param firmwareUpdateAdapter
	 */
	protected AbstractBus(Gateway gateway, int address, BusType busType,
			FirmwareUpdateAdapter firmwareUpdateAdapter) {
		super();
		this.gateway = gateway;
		this.address = address;
		this.busType = busType;
		this.firmwareUpdateAdapter = firmwareUpdateAdapter;
	}

	@Override
	public void addBusListener(BusListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	@Override
	public void removeBusListener(BusListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}

	@Override
	public Gateway getGateway() {
		return gateway;
	}

	@Override
	public int getAddress() {
		return address;
	}

	@Override
	public BusType getBusType() {
		return busType;
	}

	@Override
	public FirmwareUpdateAdapter getFirmwareUpdateAdapter() {
		return firmwareUpdateAdapter;
	}

	@Override
	public List<Device> getDevices() {
		// Returns a snapshot copy, so callers can iterate over it while devices are being
		// registered or removed.
		ArrayList<Device> results = new ArrayList<Device>();
		synchronized (devices) {
			results.addAll(devices);
		}

		return results;
	}

	@Override
	public Device getDevice(int address) {
		synchronized (devices) {
			// Reads the map under the list's lock, because registerDevice and unregisterDevice
			// change both collections under that lock.
			return devicesByAddress.get(address);
		}
	}

	/**
	 * Registers the given device within the bus device list.
	 * 
	 * @param device
	 */
	@Override
	public void registerDevice(Device device) {

		synchronized (devices) {
			devices.add(device);
			devicesByAddress.put(device.getAddress(), device);
		}

		// Fired after the lock is released, so a listener that calls getDevices or getDevice does
		// not run while the device lock is held.
		fireOnDeviceConnected(device);
	}

	/**
	 * Unregisters the given device from the bus device list.
	 * 
	 * @param device
	 */
	@Override
	public void unregisterDevice(Device device) {

		synchronized (devices) {
			devices.remove(device);
			devicesByAddress.remove(device.getAddress());
		}

		fireOnDeviceDisconnected(device);
	}

	@Override
	public void send(Device device, Message message) {
		// The device argument is not passed on; the gateway receives this bus as the route.
		gateway.send(this, message);
	}

	@Override
	public void submit(Device device, Transaction transaction) {
		gateway.submit(this, transaction);
	}

	protected Collection<BusListener> cloneListeners() {
		// The copy lets the fire methods iterate without holding the listener lock while callbacks
		// run.
		ArrayList<BusListener> results = new ArrayList<BusListener>();

		synchronized (listeners) {
			results.addAll(listeners);
		}

		return results;
	}

	protected void fireOnDeviceConnected(Device device) {
		for (BusListener listener : cloneListeners()) {
			listener.onDeviceConnected(this, device);
		}
	}

	protected void fireOnDeviceDisconnected(Device device) {
		for (BusListener listener : cloneListeners()) {
			listener.onDeviceDisconnected(this, device);
		}
	}
}
