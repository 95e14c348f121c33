package com.calvoza.dcc.core;

/**
 * Represents a solenoid channel.
 */
public interface SolenoidChannel extends DeviceChannel {
	
}
