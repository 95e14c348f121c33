/*
 * Models a track sensor message of type ENUMERATION_BEGIN; its constructors differ only in whether
 * a payload is passed on, and no field is derived here.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;

public class TrackSensorEnumerationBegin extends AbstractMjcpTrackSensorMessage {
  public TrackSensorEnumerationBegin(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.ENUMERATION_BEGIN, callback);
  }

  /**
   * Payload bytes are forwarded to the base class as they are, with no parsing in this class.
   */
  public TrackSensorEnumerationBegin(int busAddress, int deviceAddress, int callback, byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.ENUMERATION_BEGIN, callback,
            payload);
  }
}
