package com.calvoza.dcc.core;

import java.util.List;

/**
 * One command station reached through a PortAdapter. Buses are found by enumerateBuses or added
 * with registerBus and listed by getBuses. send and submit take the bus to route on. Listeners and
 * message hooks are attached and detached in pairs. ping reports only success or failure, and
 * getAddress gives the gateway's network address as a string.
 */
public interface Gateway {
    /**
     * Attach a gateway listener to the gateway
     *
     * @param listener Gateway listener
     */
    void addGatewayListener(GatewayListener listener);

    /**
     * Detach a gateway listener from the gateway
     *
     * @param listener Gateway listener
     */
    void removeGatewayListener(GatewayListener listener);

    /**
     * Attach a gateway message hook to the gateway
     *
     * @param hook Message hook
     */
    void addCommandStationMessageHook(GatewayMessageHook hook);

    /**
     * Detach a gateway message hook from the gateway
     *
     * @param hook Message hook
     */
    void removeCommandStationMessageHook(GatewayMessageHook hook);

    /**
     * Returns the gateway identification
     *
     * @return Gateway identification
     */
    public GatewayIdentification getIdentification();

    /**
     * Returns the associated port adapter instance
     *
     * @return Port adapter instance
     */
    PortAdapter getPortAdapter();

    /**
     * Returns the gateway hardware information
     *
     * @return Hardware information
     */
    HardwareInformation getHardwareInformation();

    /**
     * Returns the gateway firmware information
     *
     * @return Firmware information
     */
    FirmwareInformation getFirmwareInformation();

    /**
     * Returns the actual firmware update adapter
     *
     * @return The actual firmware update adapter
     */
    FirmwareUpdateAdapter getFirmwareUpdateAdapter();

    /**
     * Start the gateway
     */
    void start();

    /**
     * Stop the gateway
     */
    void stop();

    /**
     * Send a ping packet
     *
     * @return {@code true} if the ping succeeded, {@code false} otherwise
     */
    boolean ping();

    /**
     * Return the gateway actual address in the network
     *
     * @return Gateway address
     */
    String getAddress();

    /**
     * Enumerate the buses connected to the gateway
     */
    void enumerateBuses();

    /**
     * Returns the attached bus list
     *
     * @return Bus list
     */
    List<Bus> getBuses();

    /**
     * Returns the bus corresponding to the given address
     *
     * @param address Bus address
     *
     * @return Bus instance
     */
    Bus getBus(int address);

    /**
     * Register a manually created bus in the list of buses
     *
     * @param bus Bus to register
     */
    void registerBus(Bus bus);

    /**
     * Send a message on the bus
     *
     * @param bus Senders bus
     * @param message Message to send
     */
    void send(Bus bus, Message message);

    /**
     * Submit a transaction on the bus
     *
     * @param bus Senders bus
     * @param transaction Transaction to submit
     */
    void submit(Bus bus, Transaction transaction);
}
