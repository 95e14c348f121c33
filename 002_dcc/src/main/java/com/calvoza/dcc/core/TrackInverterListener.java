package com.calvoza.dcc.core;

/**
 * Listener callback for a track inverter.
 */
public interface TrackInverterListener {
	
	/**
	 * Called when the state of a track inverter has changed.
	 *
	 * @param inverter the inverter
	 */
	public void onTrackInverterStateChanged(TrackInverter inverter);
}
