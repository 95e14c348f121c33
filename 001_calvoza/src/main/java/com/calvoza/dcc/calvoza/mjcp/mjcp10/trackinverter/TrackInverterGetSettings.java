/*
 * Represents a track inverter message with its type fixed to GET_SETTINGS, addressed by bus
 * address, device address and callback value.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackInverterMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackInverterMessageType;

public class TrackInverterGetSettings extends AbstractMjcpTrackInverterMessage {
    public TrackInverterGetSettings(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackInverterMessageType.GET_SETTINGS, callback);
    }
    /**
     * Payload variant; the bytes are passed on to the superclass without inspection.
     */
    public TrackInverterGetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackInverterMessageType.GET_SETTINGS, callback, payload);
    }
}
