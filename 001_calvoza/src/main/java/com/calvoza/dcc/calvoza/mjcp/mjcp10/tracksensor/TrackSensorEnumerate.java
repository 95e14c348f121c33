/*
 * Models a track sensor message of type ENUMERATE; both constructors only fix this type and
 * forward the addresses, callback and optional payload to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

public class TrackSensorEnumerate extends AbstractMjcpTrackSensorMessage {
  public TrackSensorEnumerate(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.ENUMERATE, callback);
  }

  /**
   * The payload is kept by the base class unread; this class decodes nothing.
   */
  public TrackSensorEnumerate(int busAddress, int deviceAddress, int callback, byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.ENUMERATE, callback, payload);
  }
}
