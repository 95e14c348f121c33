package com.calvoza.dcc.core;

/**
 * Represents a spot controller.
 */
public interface SpotController extends Device {
	
	/**
	 * Adds the callback listener.
	 *
	 * @param listener the listener
	 */
	public void addSpotControllerListener(SpotControllerListener listener);
	
	/**
	 * Removes the callback listener.
	 *
	 * @param listener the listener
	 */
	public void removeSpotControllerListener(SpotControllerListener listener);
}
