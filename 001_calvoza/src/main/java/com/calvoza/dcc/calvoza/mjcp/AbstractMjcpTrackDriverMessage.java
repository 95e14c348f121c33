/*
 * Base for track driver messages. Constructors fix DeviceType.TRACK_DRIVER and pass the
 * TrackDriverMessageType key as the message type to AbstractMjcpMessage. This is one of only two
 * per-device bases with a type-only form that addresses bus 0, device 0.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpTrackDriverMessage extends AbstractMjcpMessage {

    private TrackDriverMessageType type;

    /**
     * Sends bus and device address 0, callback 0 and no payload. The addresses can still be
     * changed through the base setters before the buffer is first built.
     */
    protected AbstractMjcpTrackDriverMessage(TrackDriverMessageType type) {
        super(0, 0, DeviceType.TRACK_DRIVER, type.getKey(), 0);
        this.type = type;
    }

    protected AbstractMjcpTrackDriverMessage(int busAddress, int deviceAddress, TrackDriverMessageType type) {
        super(busAddress, deviceAddress, DeviceType.TRACK_DRIVER, type.getKey(), 0);
        this.type = type;
    }

    /**
     * The payload goes into the packet after the header, followed by the CRC byte.
     */
    protected AbstractMjcpTrackDriverMessage(int busAddress, int deviceAddress, TrackDriverMessageType type, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.TRACK_DRIVER, type.getKey(), 0, payload);
        this.type = type;
    }

    protected AbstractMjcpTrackDriverMessage(int busAddress, int deviceAddress, TrackDriverMessageType type, int callback) {
        super(busAddress, deviceAddress, DeviceType.TRACK_DRIVER, type.getKey(), callback);
        this.type = type;
    }

    protected AbstractMjcpTrackDriverMessage(int busAddress, int deviceAddress, TrackDriverMessageType type, int callback, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.TRACK_DRIVER, type.getKey(), callback, payload);
        this.type = type;
    }

    public TrackDriverMessageType getTrackDriverMessageType() {
        return type;
    }
}
