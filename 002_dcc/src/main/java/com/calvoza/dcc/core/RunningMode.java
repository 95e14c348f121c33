package com.calvoza.dcc.core;

/**
 * Represents the possible running modes for the framework.
 */
public enum RunningMode {
	/** Framework is not running. */
	OFF, 

	/** Framework is idle. */
	IDLE, 

	/** Framework is running. */
	RUNNING
}
