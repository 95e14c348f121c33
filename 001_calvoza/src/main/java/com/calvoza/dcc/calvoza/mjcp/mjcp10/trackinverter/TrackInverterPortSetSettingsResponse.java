/*
 * Represents a track inverter message with its type fixed to PORT_SET_SETTINGS_RESPONSE, addressed
 * by bus address, device address and callback value.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackInverterMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackInverterMessageType;

public class TrackInverterPortSetSettingsResponse extends AbstractMjcpTrackInverterMessage {
    public TrackInverterPortSetSettingsResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackInverterMessageType.PORT_SET_SETTINGS_RESPONSE, callback);
    }
    /**
     * Payload variant; nothing is decoded here, and the bytes go straight to the superclass.
     */
    public TrackInverterPortSetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackInverterMessageType.PORT_SET_SETTINGS_RESPONSE, callback, payload);
    }
}
