/*
 * Models a track sensor message of type GENERIC_RESPONSE that carries a status code and an error
 * code. The payload constructor decodes both from the first two bytes through each enum's fromKey.
 * The three-argument constructor leaves both fields null until the setters assign them, so callers
 * of the getters must handle null on that path.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorErrorCode;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorStatusCode;

public class TrackSensorGenericResponse extends AbstractMjcpTrackSensorMessage {
  private TrackSensorStatusCode statusCode;
  private TrackSensorErrorCode errorCode;

  public TrackSensorGenericResponse(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.GENERIC_RESPONSE, callback);
  }

  public TrackSensorGenericResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.GENERIC_RESPONSE, callback, payload);
    // Byte 0 maps to the status code and byte 1 to the error code; the payload needs at least two
    // bytes or these reads throw.
    this.statusCode = TrackSensorStatusCode.fromKey(payload[0]);
    this.errorCode = TrackSensorErrorCode.fromKey(payload[1]);
  }

  public TrackSensorStatusCode getStatusCode() {
    return statusCode;
  }

  /**
   * The setters overwrite whatever the payload constructor decoded, and they allow null.
   */
  public void setStatusCode(TrackSensorStatusCode statusCode) {
    this.statusCode = statusCode;
  }

  public TrackSensorErrorCode getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(TrackSensorErrorCode errorCode) {
    this.errorCode = errorCode;
  }
}
