/*
 * Message of type ENUMERATION_BEGIN that forwards bus address, device address, callback and an
 * optional payload to the base class, adding no fields and never reading the payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverEnumerationBegin extends AbstractMjcpTrackDriverMessage {
	public TrackDriverEnumerationBegin(int busAddress, int deviceAddress, int callback) {
		super(busAddress, deviceAddress, TrackDriverMessageType.ENUMERATION_BEGIN, callback);
	}
	
	public TrackDriverEnumerationBegin(int busAddress, int deviceAddress, int callback, byte[] payload) {
		super(busAddress, deviceAddress, TrackDriverMessageType.ENUMERATION_BEGIN, callback, payload);
	}
}
