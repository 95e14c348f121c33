/*
 * Base for messages addressed to a bus rather than to a device on it. Each constructor passes the
 * bus address, device address 0, DeviceType.BUS and the key of the BusMessageType to
 * AbstractMjcpMessage, which encodes them into the packet. The enum itself is kept for typed
 * read-back.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpBusMessage extends AbstractMjcpMessage {

    private BusMessageType type;

    /**
     * Forms without a callback send 0; forms without a payload leave it null, encoded as length 0.
     */
    protected AbstractMjcpBusMessage(int busAddress, BusMessageType type) {
        super(busAddress, 0, DeviceType.BUS, type.getKey(), 0);
        this.type = type;
    }

    protected AbstractMjcpBusMessage(int busAddress, BusMessageType type, byte[] payload) {
        super(busAddress, 0, DeviceType.BUS, type.getKey(), 0, payload);
        this.type = type;
    }

    protected AbstractMjcpBusMessage(int busAddress, BusMessageType type, int callback) {
        super(busAddress, 0, DeviceType.BUS, type.getKey(), callback);
        this.type = type;
    }

    protected AbstractMjcpBusMessage(int busAddress, BusMessageType type, int callback, byte[] payload) {
        super(busAddress, 0, DeviceType.BUS, type.getKey(), callback, payload);
        this.type = type;
    }

    public BusMessageType getBusMessageType() {
        return type;
    }
}
