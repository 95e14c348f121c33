/*
 * Models a track sensor message of type CHANNEL_SET_SETTINGS_RESPONSE; the constructors only fix
 * this type and forward the addresses, callback and optional payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

public class TrackSensorChannelSetSettingsResponse extends AbstractMjcpTrackSensorMessage {
  public TrackSensorChannelSetSettingsResponse(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.CHANNEL_SET_SETTINGS_RESPONSE, callback);
  }

  /**
   * No content of the payload is read here, so a caller needing its values must decode it from the
   * base class.
   */
  public TrackSensorChannelSetSettingsResponse(int busAddress, int deviceAddress, int callback,
                                                   byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.CHANNEL_SET_SETTINGS_RESPONSE, callback,
            payload);
  }
}
