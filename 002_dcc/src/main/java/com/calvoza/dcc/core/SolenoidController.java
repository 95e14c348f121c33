package com.calvoza.dcc.core;

/**
 * Represents a solenoid controller.
 */
public interface SolenoidController extends Device {
	
	/**
	 * Adds the callback listener.
	 *
	 * @param listener the listener
	 */
	public void addSolenoidControllerListener(SolenoidControllerListener listener);
	
	/**
	 * Removes the callback listener.
	 *
	 * @param listener the listener
	 */
	public void removeSolenoidControllerListener(SolenoidControllerListener listener);
	
}
