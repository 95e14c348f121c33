/*
 * Models a track sensor message of type GET_SETTINGS; both constructors fix this type and pass the
 * addresses, callback and optional payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

public class TrackSensorGetSettings extends AbstractMjcpTrackSensorMessage {
  public TrackSensorGetSettings(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.GET_SETTINGS, callback);
  }

  /**
   * The payload reaches the base class unread; no field is decoded here.
   */
  public TrackSensorGetSettings(int busAddress, int deviceAddress, int callback,
                                        byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.GET_SETTINGS, callback,
            payload);
  }
}
