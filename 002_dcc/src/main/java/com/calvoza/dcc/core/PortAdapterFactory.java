package com.calvoza.dcc.core;

import java.util.Collection;

/**
 * Interface for implementing port adapters factories.
 * <p/>
 * Port adapter factories instantiate (create and owns) the actual ports (serial ports, ip network routes, usb ports, etc.).
 * All port adapter factories are created/destroyed by the DccService singleton.
 * Once created, it is the responsibility of the factory to create its ports.
 *
 */
public interface PortAdapterFactory
{
    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Starts the factory.
     */
    void start();

    /**
     * Stops the factory.
     */
    void stop();

    /**
     * Adds a listener to the collection.
     * @param listener Listener to add.
     */
    void addPortAdapterFactoryListener(PortAdapterFactoryListener listener);

    /**
     * Removes a listener from the collection.
     * @param listener Listener to remove.
     */
    void removePortAdapterFactoryListener(PortAdapterFactoryListener listener);

    //--------------------------------------------------------------------------
    //  Properties
    //--------------------------------------------------------------------------

    /**
     * Gets the type of the factory.
     * @return The type.
     */
    PortAdapterType getType();

    /**
     * Gets the collection of port adapters created/managed by this factory.
     * @return A copy of the port adapters.
     */
    Collection<PortAdapter> getPorts();

    /**
     * Gets the collection of free port adapters created/managed by this factory.
     * @return A copy of the port adapters.
     */
    Collection<PortAdapter> getFreePorts();

    /**
     * Gets the collection of allocated port adapters created/managed by this factory.
     * @return A copy of the port adapters.
     */
    Collection<PortAdapter> getAllocatedPorts();

    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Allocates the first available port adapter that can be accessed with the given settings.
     * @param settings Settings to check.
     * @return The adapter if found, null otherwise
     */
    PortAdapter allocatePort(PortAdapterSettings settings);

    /**
     * Allocates the given port adapter.
     * @param portAdapter Adapter to allocate.
     */
    void allocatePort(PortAdapter portAdapter);

    /**
     * Releases the given port adapter.
     * @param portAdapter Adapter to release.
     */
    void releasePort(PortAdapter portAdapter);
}
