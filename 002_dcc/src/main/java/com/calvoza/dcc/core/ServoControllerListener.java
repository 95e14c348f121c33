package com.calvoza.dcc.core;

/**
 * Listener callback for a servo controller.
 */
public interface ServoControllerListener {
	
	/**
	 * Called when the state of a servo controller has changed.
	 *
	 * @param controller the controller
	 */
	public void onServoControllerStateChanged(ServoController controller);
}
