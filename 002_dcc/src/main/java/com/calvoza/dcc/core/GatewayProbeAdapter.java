package com.calvoza.dcc.core;

import java.util.EnumSet;

/**
 * Interface for implementing driver-specific port adapter probing scenarios.
 *
 */
public interface GatewayProbeAdapter
{
    //--------------------------------------------------------------------------
    //  Properties
    //--------------------------------------------------------------------------

    /**
     * Gets the priority of this adapter on other adapters.
     * @return The priority level.
     */
    GatewayProbeAdapterPriority getPriority();

    /**
     * Gets the port adapter types managed by this probe.
     * @return A set of supported types.
     */
    EnumSet<PortAdapterType> getSupportedPortAdapterTypes();

    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Starts the adapter.
     * @param portAdapter Port adapter to use.
     */
    void start(PortAdapter portAdapter);

    /**
     * Stops the adapter.
     */
    void stop();

    /**
     * Checks if the command station can probe the given port adapter.
     * @param portAdapter Port adapter to check.
     * @return True if compatible, false otherwise.
     */
    boolean canProbe(PortAdapter portAdapter);

    /**
     * Probes the port adapter to determine if it is connected to a command station device.
     * @return An object describing the gateway if found, null otherwise.
     */
    GatewayIdentification probe();
}
