/*
 * Declares a device that registers and removes listeners for turntable state changes.
 */
package com.calvoza.dcc.core;

public interface TurntableController extends Device {
	public void addTurntableControllerListener(TurntableControllerListener listener);
	public void removeTurntableControllerListener(TurntableControllerListener listener);
}
