/*
 * Callback receiving the turntable controller whose state has changed.
 */
package com.calvoza.dcc.core;

public interface TurntableControllerListener {
	void onTurntableControllerStateChanged(TurntableController turntableController);
}
