package com.calvoza.dcc.core;

import java.util.List;

/**
 * A node reached through a gateway, either attached to it directly (stand-alone) or sitting on a
 * bus. getBus returns null when there is no specific bus, and the power supply bus is given as a
 * number, not a Bus. getChannelByAddress returns null for an unknown channel address. Listeners
 * are told about state and settings changes, and updates go through the firmware update adapter.
 */
public interface Device {
    /**
     * Return the bus associated to the device
     *
     * @return Bus associated to the device, {@code null} if the device is not attached to a specific bus
     */
    Bus getBus();

    /**
     * Returns the device address on the bus
     *
     * @return Device address
     */
    int getAddress();

    /**
     * Returns the bus associated to the device's power supply
     *
     * @return Bus associated to the device
     */
    int getPowerSupplyBus();

    /**
     * Returns the device address on the power supply bus
     *
     * @return Device address
     */
    int getPowerSupplyAddress();

    /**
     * Returns the device type
     *
     * @return Device type
     */
    DeviceType getDeviceType();

    /**
     * Test if the device is a device attached directly to a gateway, of attached to a bus
     *
     * @return {@code true} if the device is stand-alone, {@code false} if the device is on a bus
     */
    boolean isStandAlone();

    /**
     * Returns the current device state
     *
     * @return Device state
     */
    DeviceState getDeviceState();

    /**
     * Returns the hardware information
     *
     * @return Hardware information
     */
    HardwareInformation getHardwareInformation();

    /**
     * Returns the actual embeded firmware information
     *
     * @return Firmware information
     */
    FirmwareInformation getFirmwareInformation();

    /**
     * Returns the firmware update adapter of the device
     *
     * @return Firmware update adapter
     */
    FirmwareUpdateAdapter getFirmwareUpdateAdapter();

    /**
     * Start the device node
     */
    void start();

    /**
     * Stop the device node
     */
    void stop();

    /**
     * Send a message to the device
     *
     * @param message Message to send
     */
    void send(Message message);

    /**
     * Submit a transaction to the device
     *
     * @param transaction Transaction to submit
     */
    void submit(Transaction transaction);

    /**
     * Process a message received from the device
     *
     * @param message Received message
     */
    void processReceivedMessage(Message message);

    /**
     * Attach a device listener to the device
     *
     * @param listener Device listener
     */
    void addDeviceListener(DeviceListener listener);

    /**
     * Detach a device listener from the device
     *
     * @param listener Device listener
     */
    void removeDeviceListener(DeviceListener listener);

    /**
     * Returns the list of device channels
     *
     * @return List of device channels
     */
    List<DeviceChannel> getChannels();

    /**
     * Returns a channel from its address
     *
     * @param address Address
     *
     * @return Corresponding channel, {@code null} if the channel is not found
     */
    DeviceChannel getChannelByAddress(int address);
}
