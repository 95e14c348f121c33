/*
 * Models a track sensor message of type SET_SETTINGS_RESPONSE; the constructors only fix this type
 * and forward the addresses, callback and optional payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

public class TrackSensorSetSettingsResponse extends AbstractMjcpTrackSensorMessage {
  public TrackSensorSetSettingsResponse(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.SET_SETTINGS_RESPONSE, callback);
  }

  /**
   * The payload is stored by the base class untouched, and this class adds no decoded fields or
   * accessors.
   */
  public TrackSensorSetSettingsResponse(int busAddress, int deviceAddress, int callback,
                                                byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.SET_SETTINGS_RESPONSE, callback,
            payload);
  }
}
