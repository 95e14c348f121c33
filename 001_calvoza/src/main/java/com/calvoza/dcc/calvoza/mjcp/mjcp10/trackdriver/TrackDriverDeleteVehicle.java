/*
 * Builds the message that asks a track driver to delete a vehicle, packing the vehicle's address
 * into a two-byte payload; the other two constructors pass bus address, device address, callback
 * and an optional ready payload straight to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

public class TrackDriverDeleteVehicle extends AbstractMjcpTrackDriverMessage {
	public TrackDriverDeleteVehicle(Address address) {
		super(0, 0, TrackDriverMessageType.DELETE_VEHICLE);
		byte[] payload = new byte[2];
		// A long address fills both bytes, low byte first; a short address goes into byte 0 and
		// byte 1 stays zero.
		if (address.isAddressLong()) {
			payload[0] = (byte)address.getLongAddressLowByte();
			payload[1] = (byte)address.getLongAddressHighByte();
		}
		else {
			payload[0] = (byte)address.getAddressValue();
			payload[1] = 0;
		}
		setPayload(payload);
	}
	
	public TrackDriverDeleteVehicle(int busAddress, int deviceAddress, int callback) {
		super(busAddress, deviceAddress, TrackDriverMessageType.DELETE_VEHICLE, callback);
	}
	
	public TrackDriverDeleteVehicle(int busAddress, int deviceAddress, int callback, byte[] payload) {
		super(busAddress, deviceAddress, TrackDriverMessageType.DELETE_VEHICLE, callback, payload);
	}
}
