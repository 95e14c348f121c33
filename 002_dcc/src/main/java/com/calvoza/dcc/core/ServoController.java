package com.calvoza.dcc.core;

/**
 * Represents a servo controller.
 */
public interface ServoController extends Device {
	
	/**
	 * Adds the callback listener.
	 *
	 * @param listener the listener
	 */
	public void addServoControllerListener(ServoControllerListener listener);
	
	/**
	 * Removes the callback listener.
	 *
	 * @param listener the listener
	 */
	public void removeServoControllerListener(ServoControllerListener listener);
}
