/*
 * Represents a track inverter message with its type fixed to ENUMERATION_END, addressed by bus
 * address, device address and callback value.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackInverterMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackInverterMessageType;

public class TrackInverterEnumerationEnd extends AbstractMjcpTrackInverterMessage {
    public TrackInverterEnumerationEnd(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackInverterMessageType.ENUMERATION_END, callback);
    }
    /**
     * Payload variant; the bytes go to the superclass constructor without being read here.
     */
    public TrackInverterEnumerationEnd(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackInverterMessageType.ENUMERATION_END, callback, payload);
    }
}
