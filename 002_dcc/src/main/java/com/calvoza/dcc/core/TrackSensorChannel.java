package com.calvoza.dcc.core;

/**
 * Represents a track sensor channel.
 */
public interface TrackSensorChannel extends DeviceChannel {
	
	/**
	 * Gets the current.
	 *
	 * @return the current
	 */
	public int getCurrent();

	/**
	 * Applies changes made to the track sensor channel settings.
	 */
	public void applySettings();
}
