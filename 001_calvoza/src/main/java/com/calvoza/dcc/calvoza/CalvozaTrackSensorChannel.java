/*
 * One of a track sensor's eight channels, holding its owning sensor; applying settings only clears
 * the dirty flag and sends nothing to the device.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractTrackSensorChannel;
import com.calvoza.dcc.core.TrackSensorChannel;

/**
 * Channel of a calvoZa track sensor
 */
public class CalvozaTrackSensorChannel extends AbstractTrackSensorChannel implements TrackSensorChannel {
	
	@SuppressWarnings("unused")
	private CalvozaTrackSensor controller;

	protected CalvozaTrackSensorChannel(CalvozaTrackSensor controller, int address) {
		super(controller, address);
		this.controller = controller;
	}

	@Override
	public void applySettings() {
		if (dirty) {
			dirty = false;
		}
	}

}
