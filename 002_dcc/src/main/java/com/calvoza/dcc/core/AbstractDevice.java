/*
 * Base for a device on a bus. It holds the device's fixed identity (bus, address, power supply bus
 * and address, type and stand-alone flag), its runtime state and information, its channels and its
 * listeners. The state and information setters notify listeners through one fire method that
 * passes the current state. Notification iterates over a copy of the listener list taken under its
 * lock, so listeners may register or unregister during a callback. start and stop wrap the
 * subclass hooks internalStart and internalStop, and messages and transactions go to the owning
 * bus with this device as the sender.
 */
package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDevice implements Device {

    private Bus bus;
    private int address;
    private int powerSupplyBus;
    private int powerSupplyAddress;
    private DeviceType deviceType;
    private boolean standAlone;

    /**
     * Stays UNKNOWN until start, stop or a subclass sets another state.
     */
    private DeviceState deviceState = DeviceState.UNKNOWN;
    protected HardwareInformation hardwareInformation = null;
    protected FirmwareInformation firmwareInformation = null;
    protected FirmwareUpdateAdapter firmwareUpdateAdapter = null;
    private List<DeviceChannel> channels = new ArrayList<DeviceChannel>();
    private List<DeviceListener> listeners = new ArrayList<DeviceListener>();

    /**
     * Creates a new abstract device with the given parameters.
     * 
     * @param bus
     * @param address
     * @param powerSupplyBus
     * @param powerSupplyAddress
     * @param deviceType
     * @param standAlone
     * @param hardwareInformation
     * @param firmwareUpdateAdapter
     */
    protected AbstractDevice(
            Bus bus,
            int address,
            int powerSupplyBus,
            int powerSupplyAddress,
            DeviceType deviceType,
            boolean standAlone,
            HardwareInformation hardwareInformation,
            FirmwareUpdateAdapter firmwareUpdateAdapter) {

        super();
        this.bus = bus;
        this.address = address;
        this.powerSupplyBus = powerSupplyBus;
        this.powerSupplyAddress = powerSupplyAddress;
        this.deviceType = deviceType;
        this.standAlone = standAlone;
        this.hardwareInformation = hardwareInformation;
        this.firmwareUpdateAdapter = firmwareUpdateAdapter;
    }

    @Override
    public Bus getBus() {
        return bus;
    }

    @Override
    public int getAddress() {
        return address;
    }

    @Override
    public int getPowerSupplyBus() {
        return powerSupplyBus;
    }

    @Override
    public int getPowerSupplyAddress() {
        return powerSupplyAddress;
    }

    @Override
    public DeviceType getDeviceType() {
        return deviceType;
    }

    @Override
    public boolean isStandAlone() {
        return standAlone;
    }

    @Override
    public DeviceState getDeviceState() {
        return deviceState;
    }

    /**
     * This method notifies a change in the device state to all registered
     * listeners. Nothing is notified when the state is set to its current
     * value.
     * 
     * @param value
     */
    protected void setDeviceState(DeviceState value) {
        if (value != deviceState) {
            deviceState = value;
            fireOnDeviceStateChanged();
        }
    }

    @Override
    public HardwareInformation getHardwareInformation() {
        return hardwareInformation;
    }

    protected void setHardwareInformation(HardwareInformation value) {
        // Unlike setDeviceState, this notifies every time, even when the same value is set again,
        // and listeners receive the unchanged device state.
        hardwareInformation = value;
        fireOnDeviceStateChanged();
    }

    @Override
    public FirmwareInformation getFirmwareInformation() {
        return firmwareInformation;
    }

    protected void setFirmwareInformation(FirmwareInformation value) {
        firmwareInformation = value;
        fireOnDeviceStateChanged();
    }

    @Override
    public FirmwareUpdateAdapter getFirmwareUpdateAdapter() {
        return firmwareUpdateAdapter;
    }

    @Override
    public List<DeviceChannel> getChannels() {
        // Returns the live list, not a copy; addChannel and removeChannel change the same list.
        return channels;
    }

    protected void addChannel(DeviceChannel channel) {
        channels.add(channel);
    }

    protected void removeChannel(DeviceChannel channel) {
        channels.remove(channel);
    }

    @Override
    public DeviceChannel getChannelByAddress(int address) {
        // Linear scan that returns the first channel with that address, or null when none matches.
        for (DeviceChannel item : channels) {
            if (item.getAddress() == address) {
                return item;
            }
        }

        return null;
    }

    @Override
    public void addDeviceListener(DeviceListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeDeviceListener(DeviceListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    @Override
    public void start() {

        // Starts the device first, then moves the state to STARTED.
        this.internalStart();
        // If internalStart throws, the state never moves to STARTED and listeners are not
        // notified.
        this.setDeviceState(DeviceState.STARTED);
    }

    @Override
    public void stop() {

        // Moves the state to STOPPED first, then stops the device.
        this.setDeviceState(DeviceState.STOPPED);
        // If internalStop throws, the state is already STOPPED and listeners have already been
        // told.
        this.internalStop();
    }

    @Override
    public void send(Message message) {
        // The bus receives this device as the sender, so the bus decides where the message goes.
        bus.send(this, message);
    }

    @Override
    public void submit(Transaction transaction) {
        bus.submit(this, transaction);
    }

    protected abstract void internalStart();

    protected abstract void internalStop();

    protected void fireOnDeviceStateChanged() {
        // The copy is taken under the lock and callbacks run outside it, so a listener that adds
        // or removes listeners does not change the list being iterated.
        List<DeviceListener> lst = new ArrayList<DeviceListener>();
        synchronized (listeners) {
            lst.addAll(listeners);
        }

        for (DeviceListener item : lst) {
            // Every listener gets the state current at the time of this call, read from the field
            // rather than passed in by the caller.
            item.onDeviceStateChanged(this, deviceState);
        }
    }

    protected void fireOnDeviceSettingsChanged() {
        // Same copy-then-notify pattern as fireOnDeviceStateChanged, for settings changes that do
        // not alter the device state.
        List<DeviceListener> lst = new ArrayList<DeviceListener>();
        synchronized (listeners) {
            lst.addAll(listeners);
        }

        for (DeviceListener item : lst) {
            item.onDeviceSettingsChanged(this);
        }
    }
}
