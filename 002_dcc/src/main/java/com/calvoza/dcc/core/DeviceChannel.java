package com.calvoza.dcc.core;

/**
 * One numbered channel of a device. Device.getChannelByAddress looks channels up by this address.
 */
public interface DeviceChannel {
    /**
     * Returns the device associated to the channel
     *
     * @return Device associated to the channel
     */
    Device getDevice();

    /**
     * Returns the function channel address
     *
     * @return Channel address
     */
    int getAddress();

    /**
     * Returns the function channel type
     *
     * @return Channel type
     */
    DeviceChannelType getDeviceChannelType();
}
