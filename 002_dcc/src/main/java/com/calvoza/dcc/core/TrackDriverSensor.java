package com.calvoza.dcc.core;

import com.lanrilia.framework.utils.model.StoredObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Represents a driver sensor. A sensor is useful to graphically monitor the
 * evolution of one value during a certain range of time. Data are stored as a
 * FIFO structure to avoid memory problems.
 */
public class TrackDriverSensor implements StoredObject {

	private UUID uuid;

	/** The driver. */
	private TrackDriver trackDriver;

	/** The target value. */
	private TrackDriverParameter targetValue;

	/** The callback listener. */
	private List<TrackDriverSensorListener> listeners;
	
	/** The measure points. */
	private List<TrackDriverMeasure> points;

	/**
	 * Instantiates a new track driver sensor.
	 * 
	 * @param trackDriver
	 *            the driver
	 * @param targetValue
	 *            the target value
	 */
	public TrackDriverSensor(TrackDriver trackDriver, TrackDriverParameter targetValue) {
		// A random UUID is generated per instance, so two sensors on the same driver and parameter
		// still have distinct identities.
		uuid = UUID.randomUUID();
		listeners = new ArrayList<TrackDriverSensorListener>();
		points = new ArrayList<TrackDriverMeasure>();
		
		this.trackDriver = trackDriver;
		this.targetValue = targetValue;
		reset();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.lanrilia.framework.utils.model.StoredObject#getUuid()
	 */
	@Override
	public UUID getUuid() {
		return uuid;
	}

	/**
	 * Gets the driver.
	 * 
	 * @return the driver
	 */
	public TrackDriver getTrackDriver() {
		return trackDriver;
	}

	/**
	 * Gets the target value.
	 * 
	 * @return the target value
	 */
	public TrackDriverParameter getTargetValue() {
		return targetValue;
	}

	/**
	 * Adds the callback listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void addTrackDriverSensorListener(TrackDriverSensorListener listener) {
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

	/**
	 * Removes the callback listener.
	 * 
	 * @param listener
	 *            the listener
	 */
	public void removeTrackDriverSensorListener(TrackDriverSensorListener listener) {
		synchronized (listeners) {
			listeners.remove(listener);
		}
	}
	
	/**
	 * Returns the live internal list, not a copy; its content changes on every load and reset.
	 */
	public List<TrackDriverMeasure> getPoints() {
		return points;
	}

	/**
	 * Resets the measures.
	 */
	public void reset() {
		points.clear();
	}

	/**
	 * Loads a new value in the internal FIFO structure.
	 * 
	 * @param value
	 *            the value
	 */
	public void load(int value) {
		// Keeps at most 100 points: once full, the oldest is dropped before adding, so the 101st
		// load removes the first point.
		while (points.size() >= 100) {
			points.remove(0);
		}
		points.add(new TrackDriverMeasure(value));

		fireOnStateChanged();
	}

	/**
	 * Fire an on state changed event to listeners.
	 */
	private void fireOnStateChanged() {
		// Listeners are copied under the lock and called outside it, so a listener may add or
		// remove listeners during its callback without a ConcurrentModificationException.
		List<TrackDriverSensorListener> lst = new ArrayList<TrackDriverSensorListener>();
		synchronized (listeners) {
			lst.addAll(listeners);
		}
		for (TrackDriverSensorListener listener : lst) {
			listener.onTrackDriverSensorStateChanged(this);
		}
	}
}
