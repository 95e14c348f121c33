package com.calvoza.dcc.core;

/**
 * Listener callback for a solenoid controller.
 */
public interface SolenoidControllerListener {
	
	/**
	 * Called when the state of a solenoid controller has changed.
	 *
	 * @param controller the controller
	 */
	public void onSolenoidControllerStateChanged(SolenoidController controller);
}
