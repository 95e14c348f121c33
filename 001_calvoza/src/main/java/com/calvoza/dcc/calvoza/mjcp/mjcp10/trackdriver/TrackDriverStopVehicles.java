/*
 * Carries a track driver stop-vehicles command. The type is always STOP_VEHICLES, and the optional
 * raw payload is handed to the base class unchanged.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverStopVehicles extends AbstractMjcpTrackDriverMessage {

    public TrackDriverStopVehicles(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackDriverMessageType.STOP_VEHICLES, callback);
    }

    public TrackDriverStopVehicles(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackDriverMessageType.STOP_VEHICLES, callback, payload);
    }
}
