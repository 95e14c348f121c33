/*
 * Models a track sensor message of type CHANNEL_STATE_NOTIFICATION. When built from a payload, it
 * decodes a channel number and a two-byte current value into fields that the getters return. The
 * three-argument constructor leaves both fields at their default of zero.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackSensorMessageType;
import com.calvoza.dcc.core.CommonByteUtils;

public class TrackSensorChannelStateNotification extends AbstractMjcpTrackSensorMessage {
  private int channelAddress;
  private int current;

  public TrackSensorChannelStateNotification(int busAddress, int deviceAddress, int callback) {
    super(busAddress, deviceAddress, TrackSensorMessageType.CHANNEL_STATE_NOTIFICATION, callback);
  }

  /**
   * Layout: channel at 0, then the current the channel sees as a word at 1..2 (0: free).
   */
  public TrackSensorChannelStateNotification(int busAddress, int deviceAddress, int callback,
                                               byte[] payload) {
    super(busAddress, deviceAddress, TrackSensorMessageType.CHANNEL_STATE_NOTIFICATION, callback, payload);
    // payload[0] is a signed Java byte, so raw values 0x80 and above become negative channel
    // numbers; these reads need at least three payload bytes.
    this.channelAddress = payload[0];
    // The order of the two byte arguments decides which byte wordValue treats as which, so
    // swapping them changes every decoded current.
    this.current = CommonByteUtils.wordValue(payload[2], payload[1]);
  }

  public int getChannelAddress() {
    return channelAddress;
  }

  public int getCurrent() {
    return current;
  }
}
