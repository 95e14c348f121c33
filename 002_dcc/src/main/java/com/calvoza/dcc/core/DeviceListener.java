package com.calvoza.dcc.core;

/**
 * Receives state and settings changes from every device it was added to.
 */
public interface DeviceListener {
    /**
     * Fired when the device state changed
     *
     * @param device Associated device
     * @param deviceState New device state
     */
    void onDeviceStateChanged(Device device, DeviceState deviceState);

    /**
     * Fired when the device settings changed
     *
     * @param device Associated device
     */
    void onDeviceSettingsChanged(Device device);
}
