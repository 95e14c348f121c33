/*
 * Message object for a track driver RailCom state notification. Both constructors fix the message
 * type to RAILCOM_STATE_NOTIFICATION and pass the addresses, the callback and, when one is given,
 * the raw payload to the base class. The payload is never decoded here.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverRailcomStateNotification extends AbstractMjcpTrackDriverMessage {

    public TrackDriverRailcomStateNotification(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, TrackDriverMessageType.RAILCOM_STATE_NOTIFICATION, callback);
    }

    public TrackDriverRailcomStateNotification(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, TrackDriverMessageType.RAILCOM_STATE_NOTIFICATION, callback, payload);
    }
}
