/*
 * Represents a track inverter message with its type fixed to PORT_STATE_NOTIFICATION, addressed by
 * bus address, device address and callback value.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackInverterMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackInverterMessageType;

public class TrackInverterPortStateNotification extends AbstractMjcpTrackInverterMessage {
    public TrackInverterPortStateNotification(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackInverterMessageType.PORT_STATE_NOTIFICATION, callback);
    }
    /**
     * Payload variant; no port state is read here, and the bytes go straight to the superclass.
     */
    public TrackInverterPortStateNotification(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackInverterMessageType.PORT_STATE_NOTIFICATION, callback, payload);
    }
}
