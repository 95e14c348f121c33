/*
 * Track driver capability that reports itself as not switchable: isSwitchable always returns
 * false, yet setEnabled still changes the enabled flag given at construction.
 */
package com.calvoza.dcc.core;

public class UnswitchableTrackDriverCapability implements TrackDriverCapability {
	private TrackDriverCapabilityType type;
	private boolean enabled;
	
	public UnswitchableTrackDriverCapability(TrackDriverCapabilityType type, boolean enabled) {
		this.type = type;
		this.enabled = enabled;
	}
	
	@Override
	public TrackDriverCapabilityType getType() {
		return type;
	}

	@Override
	public boolean isSwitchable() {
		return false;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	@Override
	public void setEnabled(boolean value) {
		this.enabled = value;
	}
}
