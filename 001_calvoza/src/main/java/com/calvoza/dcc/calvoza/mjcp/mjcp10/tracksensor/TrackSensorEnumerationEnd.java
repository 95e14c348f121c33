/*
 * Models a track sensor message of type ENUMERATION_END; its constructors only fix the type and
 * forward everything else to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

public class TrackSensorEnumerationEnd extends AbstractMjcpTrackSensorMessage {
  public TrackSensorEnumerationEnd(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.ENUMERATION_END, callback);
  }

  /**
   * The payload is passed along undecoded; this class adds no fields and no accessors.
   */
  public TrackSensorEnumerationEnd(int busAddress, int deviceAddress, int callback, byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.ENUMERATION_END, callback,
            payload);
  }
}
