/*
 * Models a track sensor message of type ENUMERATION_CHANNEL; the constructors fix this type and
 * pass the bus address, device address, callback and optional payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

public class TrackSensorEnumerationChannel extends AbstractMjcpTrackSensorMessage {
  public TrackSensorEnumerationChannel(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.ENUMERATION_CHANNEL, callback);
  }

  /**
   * This class reads nothing from the payload, so any per-channel data stays in its raw form in
   * the base class.
   */
  public TrackSensorEnumerationChannel(int busAddress, int deviceAddress, int callback, byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.ENUMERATION_CHANNEL, callback,
            payload);
  }
}
