package com.calvoza.dcc.core;

/**
 * Interface for all port adapters.
 * <p/>
 * Port adapters are OS/driver dependent objects that are used to exchange raw data between an hardware/peer device.
 *
 */
public interface PortAdapter
{
    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Adds a listener to the collection.
     * @param listener Listener to add.
     */
    void addPortAdapterListener(PortAdapterListener listener);

    /**
     * Removes a listener from the collection.
     * @param listener Listener to remove.
     */
    void removePortAdapterListener(PortAdapterListener listener);

    //--------------------------------------------------------------------------
    //  Properties
    //--------------------------------------------------------------------------

    /**
     * Gets the type of the adapter.
     * @return The type.
     */
    PortAdapterType getType();

    /**
     * Gets the full matching with a given set of settings.
     * @param settings Settings used to test full matching.
     * @return True if matching, false otherwise.
     */
    boolean fullMatch(PortAdapterSettings settings);

    /**
     * Gets the partial matching with a given set of settings.
     * @param settings Settings used to test access.
     * @return True if matching, false otherwise.
     */
    boolean partialMatch(PortAdapterSettings settings);

    /**
     * Gets the settings used by the port adapter.
     * @return The settings.
     */
    PortAdapterSettings getSettings();

    /**
     * Gets the port designation.
     * @return The designation.
     */
    String getDesignation();

    /**
     * Gets the current communication status of the port.
     * @return The status.
     */
    CommunicationStatus getCommunicationStatus();

    /**
     * Gets the opened or closed status.
     * @return True if port is opened, false otherwise.
     */
    boolean isOpened();

    //--------------------------------------------------------------------------
    //  Methods
    //--------------------------------------------------------------------------

    /**
     * Opens the port.
     */
    void open();

    /**
     * Closes the port.
     */
    void close();

    /**
     * Sends a stream of data using this objects.
     * @param data Data to send.
     */
    void send(byte[] data);
}
