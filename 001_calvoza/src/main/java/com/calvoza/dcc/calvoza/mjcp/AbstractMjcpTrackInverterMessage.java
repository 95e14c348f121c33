/*
 * Base for track inverter messages. Constructors forward the addresses, DeviceType.TRACK_INVERTER
 * and the TrackInverterMessageType key to AbstractMjcpMessage, which builds the packet. The enum
 * is kept for typed read-back.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpTrackInverterMessage extends AbstractMjcpMessage {

    private TrackInverterMessageType type;

    /**
     * Callback 0 and payload null, so the payload length field is 0.
     */
    protected AbstractMjcpTrackInverterMessage(int busAddress, int deviceAddress, TrackInverterMessageType type) {
        super(busAddress, deviceAddress, DeviceType.TRACK_INVERTER, type.getKey(), 0);
        this.type = type;
    }

    protected AbstractMjcpTrackInverterMessage(int busAddress, int deviceAddress, TrackInverterMessageType type, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.TRACK_INVERTER, type.getKey(), 0, payload);
        this.type = type;
    }

    protected AbstractMjcpTrackInverterMessage(int busAddress, int deviceAddress, TrackInverterMessageType type, int callback) {
        super(busAddress, deviceAddress, DeviceType.TRACK_INVERTER, type.getKey(), callback);
        this.type = type;
    }

    /**
     * Full form: the callback and the payload both reach the packet.
     */
    protected AbstractMjcpTrackInverterMessage(int busAddress, int deviceAddress, TrackInverterMessageType type, int callback, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.TRACK_INVERTER, type.getKey(), callback, payload);
        this.type = type;
    }

    public TrackInverterMessageType getTrackInverterMessageType() {
        return type;
    }
}
