/*
 * Base for messages sent to a generic device. Each constructor fixes DeviceType.DEVICE and passes
 * the DeviceMessageType key to AbstractMjcpMessage as the numeric message type. The enum is kept
 * so getDeviceMessageType returns it typed.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpDeviceMessage extends AbstractMjcpMessage {

    private DeviceMessageType type;

    /**
     * This form sends bus address 0 and device address 0. The type must be non-null, since its key
     * is read before the field is set.
     */
    protected AbstractMjcpDeviceMessage(DeviceMessageType type) {
        super(0, 0, DeviceType.DEVICE, type.getKey(), 0);
        this.type = type;
    }

    /**
     * Without a callback argument the callback field is 0, and without a payload the packet
     * carries a zero-length payload.
     */
    protected AbstractMjcpDeviceMessage(int busAddress, int deviceAddress, DeviceMessageType type) {
        super(busAddress, deviceAddress, DeviceType.DEVICE, type.getKey(), 0);
        this.type = type;
    }

    protected AbstractMjcpDeviceMessage(int busAddress, int deviceAddress, DeviceMessageType type, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.DEVICE, type.getKey(), 0, payload);
        this.type = type;
    }

    protected AbstractMjcpDeviceMessage(int busAddress, int deviceAddress, DeviceMessageType type, int callback) {
        super(busAddress, deviceAddress, DeviceType.DEVICE, type.getKey(), callback);
        this.type = type;
    }

    protected AbstractMjcpDeviceMessage(int busAddress, int deviceAddress, DeviceMessageType type, int callback, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.DEVICE, type.getKey(), callback, payload);
        this.type = type;
    }

    public DeviceMessageType getDeviceMessageType() {
        return type;
    }
}
