/*
 * Reply to a set-settings command. Both constructors fix the type to SET_SETTINGS_RESPONSE, and
 * any payload is passed to the base class undecoded.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverSetSettingsResponse extends AbstractMjcpTrackDriverMessage {

    public TrackDriverSetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackDriverMessageType.SET_SETTINGS_RESPONSE, callback, payload);
    }

    public TrackDriverSetSettingsResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackDriverMessageType.SET_SETTINGS_RESPONSE, callback);
    }
}
