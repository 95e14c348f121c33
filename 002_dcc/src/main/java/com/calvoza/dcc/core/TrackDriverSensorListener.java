package com.calvoza.dcc.core;

/**
 * Listener callback for a track driver sensor.
 */
public interface TrackDriverSensorListener {
	
	/**
	 * Called when a track driver sensor state has changed.
	 *
	 * @param sensor the sensor
	 */
	public void onTrackDriverSensorStateChanged(TrackDriverSensor sensor);
}
