package com.calvoza.dcc.core;

/**
 * Listener callback for a track sensor.
 */
public interface TrackSensorListener {
	
	/**
	 * Called when the state of one or more track sensor channels has changed.
	 *
	 * @param sensor the sensor
	 */
	public void onTrackSensorStateChanged(TrackSensor sensor);
}
