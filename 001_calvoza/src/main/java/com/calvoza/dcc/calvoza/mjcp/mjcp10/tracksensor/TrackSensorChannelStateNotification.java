package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

/**
 * Notification message whose type is always CHANNEL_STATE_NOTIFICATION; the addresses and callback
 * identify where it belongs.
 */
public class TrackSensorChannelStateNotification extends AbstractMjcpTrackSensorMessage {
  public TrackSensorChannelStateNotification(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.CHANNEL_STATE_NOTIFICATION, callback);
  }

  /**
   * The payload goes to the base class unchanged; nothing here reads it.
   */
  public TrackSensorChannelStateNotification(int busAddress, int deviceAddress, int callback,
                                               byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.CHANNEL_STATE_NOTIFICATION, callback, payload);
  }
}
