package com.calvoza.dcc.core;

/**
 * Represents a track inverter channel.
 */
public interface TrackInverterChannel extends DeviceChannel {
	
}
