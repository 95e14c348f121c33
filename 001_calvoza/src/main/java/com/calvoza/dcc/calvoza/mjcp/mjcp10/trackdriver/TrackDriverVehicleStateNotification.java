/*
 * Carries a track driver vehicle state notification. Both constructors fix the type to
 * VEHICLE_STATE_NOTIFICATION, and any received payload is handed to the base class without being
 * decoded.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverVehicleStateNotification extends AbstractMjcpTrackDriverMessage {

    public TrackDriverVehicleStateNotification(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackDriverMessageType.VEHICLE_STATE_NOTIFICATION, callback);
    }

    public TrackDriverVehicleStateNotification(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackDriverMessageType.VEHICLE_STATE_NOTIFICATION, callback, payload);
    }
}
