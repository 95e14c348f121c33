/*
 * Models a track sensor message of type CHANNEL_GET_SETTINGS; both constructors forward the bus
 * address, device address, callback and this fixed type to the shared base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

public class TrackSensorChannelGetSettings extends AbstractMjcpTrackSensorMessage {
  public TrackSensorChannelGetSettings(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.CHANNEL_GET_SETTINGS, callback);
  }

  /**
   * The payload goes to the base class as given and is not decoded into any field here.
   */
  public TrackSensorChannelGetSettings(int busAddress, int deviceAddress, int callback,
                                byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.CHANNEL_GET_SETTINGS, callback,
            payload);
  }
}
