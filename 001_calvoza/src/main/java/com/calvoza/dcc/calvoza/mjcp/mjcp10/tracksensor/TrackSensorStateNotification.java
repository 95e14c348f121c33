/*
 * Models a track sensor message of type STATE_NOTIFICATION; unlike the channel state notification,
 * it decodes nothing and only forwards its arguments to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

public class TrackSensorStateNotification extends AbstractMjcpTrackSensorMessage {
  public TrackSensorStateNotification(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.STATE_NOTIFICATION, callback);
  }

  /**
   * The payload stays raw here, so a reader must interpret its bytes elsewhere.
   */
  public TrackSensorStateNotification(int busAddress, int deviceAddress, int callback,
                                              byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.STATE_NOTIFICATION, callback, payload);
  }
}
