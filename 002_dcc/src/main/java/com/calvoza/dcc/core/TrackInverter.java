package com.calvoza.dcc.core;

/**
 * Represents a track inverter.
 */
public interface TrackInverter extends Device {
	
	/**
	 * Adds the callback listener.
	 *
	 * @param listener the listener
	 */
	public void addTrackInverterListener(TrackInverterListener listener);
	
	/**
	 * Removes the callback listener.
	 *
	 * @param listener the listener
	 */
	public void removeTrackInverterListener(TrackInverterListener listener);
}
