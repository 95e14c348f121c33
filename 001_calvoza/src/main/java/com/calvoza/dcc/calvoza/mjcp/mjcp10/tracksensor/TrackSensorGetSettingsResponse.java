/*
 * Models a track sensor message of type GET_SETTINGS_RESPONSE; the constructors only fix this type
 * and forward the addresses, callback and optional payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

public class TrackSensorGetSettingsResponse extends AbstractMjcpTrackSensorMessage {
  public TrackSensorGetSettingsResponse(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.GET_SETTINGS_RESPONSE, callback);
  }

  /**
   * Any settings values stay as raw payload bytes in the base class, because this class parses
   * none of them.
   */
  public TrackSensorGetSettingsResponse(int busAddress, int deviceAddress, int callback,
                                                byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.GET_SETTINGS_RESPONSE, callback,
            payload);
  }
}
