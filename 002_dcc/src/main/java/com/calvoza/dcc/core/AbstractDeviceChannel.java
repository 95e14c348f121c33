/*
 * Base for one channel of a device, identified by its address within that device and by its
 * channel type. All three values are private, set once in the constructor and only read
 * afterwards.
 */
package com.calvoza.dcc.core;

public abstract class AbstractDeviceChannel implements DeviceChannel {

    private Device device;
    /**
     * Address of the channel inside its device, the value AbstractDevice.getChannelByAddress
     * compares against.
     */
    private int address;
    private DeviceChannelType deviceChannelType;

    /**
     * Creates a new abstract device channel with the given parameters.
     * 
     * @param device
     * @param address
     * @param deviceChannelType
     */
    protected AbstractDeviceChannel(Device device, int address,
            DeviceChannelType deviceChannelType) {
        super();
        this.device = device;
        this.address = address;
        this.deviceChannelType = deviceChannelType;
    }

    @Override
    public Device getDevice() {
        return device;
    }

    @Override
    public int getAddress() {
        return address;
    }

    @Override
    public DeviceChannelType getDeviceChannelType() {
        return deviceChannelType;
    }
}
