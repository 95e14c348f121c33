package com.calvoza.dcc.core;

/**
 * Represents a track sensor.
 */
public interface TrackSensor extends Device {
	
	/**
	 * Adds the callback listener.
	 *
	 * @param listener the listener
	 */
	public void addTrackSensorListener(TrackSensorListener listener);
	
	/**
	 * Removes the callback listener.
	 *
	 * @param listener the listener
	 */
	public void removeTrackSensorListener(TrackSensorListener listener);
}
