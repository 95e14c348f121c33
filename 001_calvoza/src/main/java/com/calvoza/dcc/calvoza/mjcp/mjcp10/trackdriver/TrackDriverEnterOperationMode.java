/*
 * Builds the message that tells a track driver to enter operation mode; it sets no payload itself
 * and only carries one passed to the four-argument constructor.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverEnterOperationMode extends AbstractMjcpTrackDriverMessage {
	/**
	 * Uses zero for bus address, device address and callback.
	 */
	public TrackDriverEnterOperationMode() {
		super(0, 0, TrackDriverMessageType.ENTER_OPERATION_MODE, 0);
	}
	
	public TrackDriverEnterOperationMode(int busAddress, int deviceAddress, int callback) {
		super(busAddress, deviceAddress, TrackDriverMessageType.ENTER_OPERATION_MODE, callback);
	}
	
	public TrackDriverEnterOperationMode(int busAddress, int deviceAddress, int callback, byte[] payload) {
		super(busAddress, deviceAddress, TrackDriverMessageType.ENTER_OPERATION_MODE, callback, payload);
	}
}
