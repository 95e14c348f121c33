package com.calvoza.dcc.core;

/**
 * Represents a track booster.
 */
public interface TrackBooster extends Device {
	
	/**
	 * Adds the callback listener.
	 *
	 * @param listener the listener
	 */
	public void addTrackBoosterListener(TrackBoosterListener listener);
	
	/**
	 * Removes the callback listener.
	 *
	 * @param listener the listener
	 */
	public void removeTrackBoosterListener(TrackBoosterListener listener);
}
