package com.calvoza.dcc.core;

/**
 * A track driver capability.
 */
public interface TrackDriverCapability {
	
	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public TrackDriverCapabilityType getType();

	/**
	 * Gets a boolean indicating if the capability is switchable.
	 *
	 * @return true, if is switchable
	 */
	public boolean isSwitchable();
	
	/**
	 * Gets a boolean indicating if the capability is enabled.
	 *
	 * @return true, if is enabled
	 */
	public boolean isEnabled();
	/**
	 * Sets the capability enabled or not.
	 * 
	 * @param value
	 *            true if enabled
	 */
	public void setEnabled(boolean value);
}
