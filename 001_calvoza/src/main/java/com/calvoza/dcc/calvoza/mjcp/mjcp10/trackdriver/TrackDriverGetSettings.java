/*
 * Request asking a track driver for its settings; it sets no payload itself, and the probe casts
 * the reply to the settings response type to read the capabilities.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverGetSettings extends AbstractMjcpTrackDriverMessage {
	/**
	 * Uses zero for bus address, device address and callback, which is how the probe sends it.
	 */
	public TrackDriverGetSettings() {
		super(0, 0, TrackDriverMessageType.GET_SETTINGS, 0);
	}
	
	public TrackDriverGetSettings(int busAddress, int deviceAddress, int callback) {
		super(busAddress, deviceAddress, TrackDriverMessageType.GET_SETTINGS, callback);
	}
	
	public TrackDriverGetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
		super(busAddress, deviceAddress, TrackDriverMessageType.GET_SETTINGS, callback, payload);
	}
}
