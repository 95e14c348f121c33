/*
 * Models a track sensor message of type SET_SETTINGS; both constructors fix this type and hand the
 * addresses, callback and optional payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

public class TrackSensorSetSettings extends AbstractMjcpTrackSensorMessage {
  public TrackSensorSetSettings(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.SET_SETTINGS, callback);
  }

  /**
   * The settings bytes travel in the payload, which this class forwards without building or
   * checking it.
   */
  public TrackSensorSetSettings(int busAddress, int deviceAddress, int callback,
                                        byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.SET_SETTINGS, callback,
            payload);
  }
}
