/*
 * Holds the listener registry for track sensor devices on top of the generic device base, with the
 * track sensor device type passed to the base constructor. Listeners are added and removed under a
 * lock on the list. Subclasses call fireOnTrackSensorStateChanged to notify each registered
 * listener with this sensor.
 */
package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is an abstraction for a track sensor.
 */
public abstract class AbstractTrackSensor extends AbstractDevice implements TrackSensor {
  private static Logger LOGGER = LoggerFactory.getLogger(AbstractTrackSensor.class);
  private ArrayList<TrackSensorListener> listeners = new ArrayList<TrackSensorListener>();
  
  protected AbstractTrackSensor(final Bus bus,
                                final int address,
                                final int powerSupplyBus,
                                final int powerSupplyAddress,
                                boolean standAlone,
                                final HardwareInformation hardwareInformation,
                                final FirmwareUpdateAdapter firmwareUpdateAdapter) {
    super(bus, address, powerSupplyBus, powerSupplyAddress, DeviceType.TRACK_SENSOR, standAlone, hardwareInformation, firmwareUpdateAdapter);
}
  
  @Override
  public void addTrackSensorListener(final TrackSensorListener listener) {
    synchronized(listeners) {
      listeners.add(listener);
    }
  }
  
  @Override
  public void removeTrackSensorListener(final TrackSensorListener listener) {
    synchronized(listeners) {
      listeners.remove(listener);
    }
  }

  /**
   * Returns a copy made under the list lock, so notification iterates the copy without holding the
   * lock, and listener changes during a callback take effect only on the next notification.
   */
  private Collection<TrackSensorListener> cloneListeners() {
    ArrayList<TrackSensorListener> results = new ArrayList<TrackSensorListener>();
    synchronized(listeners) {
      results.addAll(listeners);
    }
    return results;
  }

  protected void fireOnTrackSensorStateChanged() {
    for(TrackSensorListener listener : cloneListeners()) {
      listener.onTrackSensorStateChanged(this);
    }
  }
}
