/*
 * Builds the command that switches track driver capabilities on by OR-ing their keys into one
 * payload byte. The received and payload-less constructors keep whatever payload the base class
 * holds.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.TrackDriverCapabilityType;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

import java.util.EnumSet;

public class TrackDriverSetSettings extends AbstractMjcpTrackDriverMessage {

    /**
     * For sending: Only sets the capabilities
     */
    public TrackDriverSetSettings(EnumSet<TrackDriverCapabilityType> enabledCapabilities) {
        super(0, 0, TrackDriverMessageType.SET_SETTINGS, 0);

        // With keys 1 and 4 the byte becomes 5, and an empty set yields 0. The byte cast keeps
        // only the low eight bits of the combined value.
        int capabilities = 0;
        for (TrackDriverCapabilityType item : enabledCapabilities) {
            capabilities |= item.getKey();
        }

        byte[] payload = new byte[1];
        payload[0] = (byte)capabilities;

        this.setPayload(payload);
    }

    /**
     * For Received messages
     */
    public TrackDriverSetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackDriverMessageType.SET_SETTINGS, callback, payload);
    }

    public TrackDriverSetSettings(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackDriverMessageType.SET_SETTINGS, callback);
    }
}
