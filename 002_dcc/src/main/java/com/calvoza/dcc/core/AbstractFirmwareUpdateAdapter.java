package com.calvoza.dcc.core;

import java.util.UUID;

/**
 * Only one listener is held. Setting a new one replaces the previous one, and null turns
 * notifications off.
 */
public abstract class AbstractFirmwareUpdateAdapter implements
        FirmwareUpdateAdapter {

    private UUID uuid;
    private String key;
    private String designation;
    private int operationProgress = 0;

    private FirmwareInformation updateVersion = null;
    private String updateReleaseNote = null;
    private String updateVersionArchive = null;
    private byte[] updateVersionSignature = null;
    private FirmwareUpdateAdapterState state = FirmwareUpdateAdapterState.UNCHECKED;
    private FirmwareUpdateAdapterListener listener;

    /**
     * Creates a new abstract firmware update adapter with a random UUID.
     * 
     * @param key
     * @param designation
     */
    protected AbstractFirmwareUpdateAdapter(String key, String designation) {
        super();
        // Each instance gets a new random UUID, which loadFrom can overwrite.
        this.uuid = UUID.randomUUID();
        this.key = key;
        this.designation = designation;
    }

    @Override
    public UUID getUuid() {
        return uuid;
    }

    @Override
    public String getKey() {
        return key;
    }

    @Override
    public String getDesignation() {
        return designation;
    }

    @Override
    public void setFirmwareUpdateAdapterListener(FirmwareUpdateAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public FirmwareUpdateAdapterState getState() {
        return state;
    }

    /**
     * This method updates the state of the item and notifies any registered
     * listener.
     * 
     * @param value
     */
    protected void setState(FirmwareUpdateAdapterState value) {

        // Assigning the current state again sends no notification.
        if (state != value) {
            state = value;
            fireOnFirmwareUpdateAdapterStateChanged();
        }
    }

    @Override
    public int getOperationProgress() {
        return operationProgress;
    }

    /**
     * This method changes the current operation progression.
     * 
     * @param value
     */
    protected void setOperationProgress(int value) {

        if (value != operationProgress) {
            operationProgress = value;
            // Progress changes use the same state-changed callback as state changes.
            fireOnFirmwareUpdateAdapterStateChanged();
        }
    }

    @Override
    public FirmwareInformation getUpdateVersion() {
        return updateVersion;
    }

    /**
     * This method updates the current available update version.
     * 
     * @param value
     */
    protected void setUpdateVersion(FirmwareInformation value) {
        // Setting the version, release note, archive or signature sends no notification.
        updateVersion = value;
    }

    @Override
    public String getUpdateReleaseNote() {
        return updateReleaseNote;
    }

    /**
     * This method updates the current update version release note.
     * 
     * @param value
     */
    protected void setUpdateReleaseNote(String value) {
        updateReleaseNote = value;
    }

    @Override
    public void reset() {
        // This notifies the listener only if the state was not already UNCHECKED.
        setState(FirmwareUpdateAdapterState.UNCHECKED);
    }

    @Override
    public abstract boolean checkForUpdate();

    @Override
    public abstract boolean fetchVersion();

    @Override
    public abstract boolean flashVersion();

    @Override
    public abstract boolean manualUpload(byte[] data);

    @Override
    public void loadFrom(FirmwareUpdateAdapter source) {
        // The UUID, key, designation, progress, version, release note and state are copied from
        // the source. No notification is sent. The listener, archive and signature keep their
        // current values.
        this.uuid = source.getUuid();
        this.key = source.getKey();
        this.designation = source.getDesignation();
        this.operationProgress = source.getOperationProgress();
        this.updateVersion = source.getUpdateVersion();
        this.updateReleaseNote = source.getUpdateReleaseNote();
        this.state = source.getState();
    }

    @Override
    public void terminateUpdate() {
        // This acts only when the state is REBOOT_PENDING. It then moves to NO_UPDATE_AVAILABLE
        // and notifies the listener.
        if (state == FirmwareUpdateAdapterState.REBOOT_PENDING) {
            state = FirmwareUpdateAdapterState.NO_UPDATE_AVAILABLE;
            fireOnFirmwareUpdateAdapterStateChanged();
        }
    }

    /**
     * Returns the current update version archive. The method is
     * implementation specific and may be null.
     * 
     * @return
     */
    public String getUpdateVersionArchive() {
        return updateVersionArchive;
    }

    /**
     * Updates the current update version archive.
     * 
     * @param value
     */
    protected void setUpdateVersionArchive(String value) {
        updateVersionArchive = value;
    }

    /**
     * Returns the current update version archive signature. The method is
     * implementation specific and may be null.
     * 
     * @return
     */
    public byte[] getUpdateVersionSignature() {
        return updateVersionSignature;
    }

    /**
     * Updates the current update version archive signature.
     * 
     * @param value
     */
    protected void setUpdateVersionSignature(byte[] value) {
        updateVersionSignature = value;
    }

    protected void fireOnFirmwareUpdateAdapterStateChanged() {
        // This does nothing until a listener has been set.
        if (listener != null) {
            listener.onFirmareUpdateAdapterStateChanged(this);
        }
    }
}
