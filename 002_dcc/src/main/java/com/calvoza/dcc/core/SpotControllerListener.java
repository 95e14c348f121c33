package com.calvoza.dcc.core;

/**
 * Listener callback for a spot controller.
 */
public interface SpotControllerListener {
	
	/**
	 * Called when the state of a spot controller has changed.
	 *
	 * @param controller the controller
	 */
	public void onSpotControllerStateChanged(SpotController controller);
}
