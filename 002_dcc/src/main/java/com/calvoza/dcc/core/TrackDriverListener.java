package com.calvoza.dcc.core;

/**
 * Listener callback for a track driver.
 */
public interface TrackDriverListener {
	
	/**
	 * Called when the state of a track driver has changed.
	 *
	 * @param driver the driver
	 */
	public void onTrackDriverStateChanged(TrackDriver driver);
}
