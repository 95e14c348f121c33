/*
 * Base for track sensor messages. Each constructor passes the addresses, DeviceType.TRACK_SENSOR
 * and the TrackSensorMessageType key to AbstractMjcpMessage. The typed enum is kept here because
 * the base holds only the key.
 */
package com.calvoza.dcc.calvoza.mjcp;

public abstract class AbstractMjcpTrackSensorMessage extends AbstractMjcpMessage {

    private TrackSensorMessageType type;

    /**
     * Callback 0, no payload; the type is required, since getKey is called on it.
     */
    protected AbstractMjcpTrackSensorMessage(int busAddress, int deviceAddress, TrackSensorMessageType type) {
        super(busAddress, deviceAddress, DeviceType.TRACK_SENSOR, type.getKey(), 0);
        this.type = type;
    }

    /**
     * The payload is read when the buffer is first built.
     */
    protected AbstractMjcpTrackSensorMessage(int busAddress, int deviceAddress, TrackSensorMessageType type, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.TRACK_SENSOR, type.getKey(), 0, payload);
        this.type = type;
    }

    protected AbstractMjcpTrackSensorMessage(int busAddress, int deviceAddress, TrackSensorMessageType type, int callback) {
        super(busAddress, deviceAddress, DeviceType.TRACK_SENSOR, type.getKey(), callback);
        this.type = type;
    }

    protected AbstractMjcpTrackSensorMessage(int busAddress, int deviceAddress, TrackSensorMessageType type, int callback, byte[] payload) {
        super(busAddress, deviceAddress, DeviceType.TRACK_SENSOR, type.getKey(), callback, payload);
        this.type = type;
    }

    public TrackSensorMessageType getTrackSensorMessageType() {
        return type;
    }
}
