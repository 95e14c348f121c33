/*
 * Message of type ENUMERATION_VEHICLE that forwards bus address, device address, callback and an
 * optional payload to the base class, adding no fields and never reading the payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverEnumerationVehicle extends AbstractMjcpTrackDriverMessage {
	public TrackDriverEnumerationVehicle(int busAddress, int deviceAddress, int callback) {
		super(busAddress, deviceAddress, TrackDriverMessageType.ENUMERATION_VEHICLE, callback);
	}
	
	public TrackDriverEnumerationVehicle(int busAddress, int deviceAddress, int callback, byte[] payload) {
		super(busAddress, deviceAddress, TrackDriverMessageType.ENUMERATION_VEHICLE, callback, payload);
	}
}
