package com.calvoza.dcc.core;

/**
 * Listener callback for a track booster.
 */
public interface TrackBoosterListener {
	
	/**
	 * Called when the state of a track booster has changed.
	 *
	 * @param booster the booster
	 */
	public void onTrackBoosterStateChanged(TrackBooster booster);
}
