/*
 * Models a track sensor message of type CHANNEL_GET_SETTINGS_RESPONSE; the two constructors differ
 * only in whether a payload is forwarded to the base class, and this class reads no field from it.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

public class TrackSensorChannelGetSettingsResponse extends AbstractMjcpTrackSensorMessage {
  public TrackSensorChannelGetSettingsResponse(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.CHANNEL_GET_SETTINGS_RESPONSE, callback);
  }

  /**
   * Use this form when the payload is known; its bytes stay uninterpreted in this class.
   */
  public TrackSensorChannelGetSettingsResponse(int busAddress, int deviceAddress, int callback,
                                        byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.CHANNEL_GET_SETTINGS_RESPONSE, callback,
            payload);
  }
}
