package com.calvoza.dcc.core;

/**
 * Represents the possible parameters of a track driver.
 *
 */
public enum TrackDriverParameter {
	/**
	 * Each constant selects the value that one TrackDriverSensor tracks.
	 */
	DCC_BANDWIDTH,
	
	RAILCOM_BANDWIDTH,
	
	RAILCOM_QUALITY
}
