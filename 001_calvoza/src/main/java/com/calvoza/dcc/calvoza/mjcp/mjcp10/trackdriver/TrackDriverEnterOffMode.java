/*
 * Builds the message that tells a track driver to enter off mode; it sets no payload itself and
 * only carries one passed to the four-argument constructor.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverEnterOffMode extends AbstractMjcpTrackDriverMessage {
	/**
	 * Uses zero for bus address, device address and callback.
	 */
	public TrackDriverEnterOffMode() {
		super(0, 0, TrackDriverMessageType.ENTER_OFF_MODE, 0);
	}
	
	public TrackDriverEnterOffMode(int busAddress, int deviceAddress, int callback) {
		super(busAddress, deviceAddress, TrackDriverMessageType.ENTER_OFF_MODE, callback);
	}
	
	public TrackDriverEnterOffMode(int busAddress, int deviceAddress, int callback, byte[] payload) {
		super(busAddress, deviceAddress, TrackDriverMessageType.ENTER_OFF_MODE, callback, payload);
	}
}
