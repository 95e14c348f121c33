/*
 * Decodes a settings reply into two sets of capability types, one for what the track driver offers
 * and one for what is switched on, each read from its own bitmask byte.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver;

import com.calvoza.dcc.core.TrackDriverCapabilityType;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverMessageType;

import java.util.EnumSet;

public class TrackDriverGetSettingsResponse extends AbstractMjcpTrackDriverMessage {
	/**
	 * Both sets start empty, so the three-argument constructor yields two empty sets; the getters
	 * return these same sets, not copies.
	 */
	private EnumSet<TrackDriverCapabilityType> availableCapabilities = EnumSet.noneOf(TrackDriverCapabilityType.class);
	private EnumSet<TrackDriverCapabilityType> enabledCapabilities = EnumSet.noneOf(TrackDriverCapabilityType.class); 
	
	public TrackDriverGetSettingsResponse(int busAddress, int deviceAddress, int callback) {
		super(busAddress, deviceAddress, TrackDriverMessageType.GET_SETTINGS_RESPONSE, callback);
	}
	
	public TrackDriverGetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
		super(busAddress, deviceAddress, TrackDriverMessageType.GET_SETTINGS_RESPONSE, callback, payload);
		int available = payload[0];
		int enabled = payload[1];
		for (TrackDriverCapabilityType e : TrackDriverCapabilityType.values()) {
			// A type is added only when every bit of its key is set; for example mask 0x05 with
			// key 0x04 gives 0x04, a match, while key 0x02 gives 0 and is skipped.
			if ((available & e.getKey()) == e.getKey())
				availableCapabilities.add(e);
		}	
		for (TrackDriverCapabilityType e : TrackDriverCapabilityType.values()) {
			if ((enabled & e.getKey()) == e.getKey())
				enabledCapabilities.add(e);
		}
	}

	public EnumSet<TrackDriverCapabilityType> getAvailableCapabilities() {
		return availableCapabilities;
	}

	public EnumSet<TrackDriverCapabilityType> getEnabledCapabilities() {
		return enabledCapabilities;
	}
}
