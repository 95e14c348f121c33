package com.calvoza.dcc.core;

import java.util.UUID;

/**
 * Drives firmware updates for one device or gateway. checkForUpdate, fetchVersion and flashVersion
 * each start an asynchronous step and return only whether the request was accepted. Progress and
 * outcome are read from getState and getOperationProgress, and the listener is told of changes.
 * reset returns to the unchecked state and breaks a running command. terminateUpdate stops a
 * download or flash and allows a new request.
 */
public interface FirmwareUpdateAdapter {
    /**
     * Returns the UUID of the adapter
     *
     * @return Adapter UUID
     */
    UUID getUuid();

    /**
     * Returns the generic name of the adapter
     *
     * @return Adapter key
     */
    String getKey();

    /**
     * Returns the designation of the adapter
     *
     * @return Adapter designation
     */
    String getDesignation();

    /**
     * Attach an instance of listener to the adapter
     *
     * @param adapterListener Listener to attach
     */
    void setFirmwareUpdateAdapterListener(FirmwareUpdateAdapterListener adapterListener);

    /**
     * Returns the current state of the adapter
     *
     * @return Adapter state
     */
    FirmwareUpdateAdapterState getState();

    /**
     * Returns the current operation (checking || fetching || flashing) progress
     *
     * @return Operation progress
     */
    int getOperationProgress();

    /**
     * Tests if the device is ready to be updated
     *
     * @return {@code true} if the device is ready, {@code false} otherwise
     */
    boolean isDeviceReady();

    /**
     * Returns the version of the available update
     *
     * @return Update version
     */
    FirmwareInformation getUpdateVersion();

    /**
     * Returns the release note attached to the update
     *
     * @return Release note
     */
    String getUpdateReleaseNote();

    /**
     * Re initialize the adapter to initial state (unchecked) If any command is in progress (i.e Fetching or Flashing) the command is broken.
     */
    void reset();

    /**
     * Run a check for updates asynchronously
     *
     * @return {@code true} if the request is done, {@code false} otherwise
     */
    boolean checkForUpdate();

    /**
     * Download the update asynchronously
     *
     * @return {@code true} if the request is done, {@code false} otherwise
     */
    boolean fetchVersion();

    /**
     * Start the flashing procedure asynchronously
     *
     * @return {@code true} if the request succeed otherwise {@code false}
     */
    boolean flashVersion();

    /**
     * Process a manual update
     *
     * @param updateFile Update content
     *
     * @return {@code true} if the request succeed otherwise {@code false}
     */
    boolean manualUpload(byte[] updateFile);

    /**
     * Load instance data from the given instance
     *
     * @param adapter Source adapter
     */
    void loadFrom(FirmwareUpdateAdapter adapter);

    /**
     * If a download or a microcontroller flashing is in progress, this method will stop the operation. The adapter state will return to an initial state from which
     * another request can be done.
     */
    void terminateUpdate();
}
