/*
 * Carries a track driver reset-vehicles command. The message type is always RESET_VEHICLES, and
 * the two constructors differ only in whether a raw payload is handed to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverResetVehicles extends AbstractMjcpTrackDriverMessage {

    public TrackDriverResetVehicles(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackDriverMessageType.RESET_VEHICLES, callback);
    }

    public TrackDriverResetVehicles(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackDriverMessageType.RESET_VEHICLES, callback, payload);
    }
}
