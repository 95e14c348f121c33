package com.calvoza.dcc.core;

/**
 * Represents a switchable track driver capability.
 */
public class SwitchableTrackDriverCapability implements TrackDriverCapability {
	
	/** The type. */
	private TrackDriverCapabilityType type;
	
	/** Indicates if the type is enabled, or not. */
	protected boolean enabled;
	
	/**
	 * Instantiates a new switchable track driver capability.
	 *
	 * @param type 
	 * 		the type
	 * @param enabled 
	 * 		true if enabled
	 */
	public SwitchableTrackDriverCapability(TrackDriverCapabilityType type, boolean enabled) {
		this.type = type;
		// enabled is protected, so subclasses may change it directly without going through
		// setEnabled.
		this.enabled = enabled;
	}

	/* (non-Javadoc)
	 * @see com.calvoza.dcc.core.TrackDriverCapability#getType()
	 */
	@Override
	public TrackDriverCapabilityType getType() {
		return type;
	}

	/* (non-Javadoc)
	 * @see com.calvoza.dcc.core.TrackDriverCapability#isSwitchable()
	 */
	@Override
	public boolean isSwitchable() {
		// Always true for this class, whatever the enabled flag; isEnabled reports the current
		// setting.
		return true;
	}
	
	/* (non-Javadoc)
	 * @see com.calvoza.dcc.core.TrackDriverCapability#isEnabled()
	 */
	@Override
	public boolean isEnabled() {
		return enabled;
	}
	
	/* (non-Javadoc)
	 * @see com.calvoza.dcc.core.TrackDriverCapability#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean value) {
		// No check is made against the type; any capability of this class can be toggled.
		this.enabled = value;
	}
}
