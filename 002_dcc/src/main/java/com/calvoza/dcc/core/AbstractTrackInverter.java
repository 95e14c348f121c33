/*
 * Holds the listener registry for track inverter devices on top of the generic device base, and
 * passes the track inverter device type to the base constructor. Listeners are added and removed
 * under a lock on the list. Subclasses call fireOnTrackInverterStateChanged to tell each
 * registered listener that this inverter's state changed.
 */
package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is an abstraction for a track inverter.
 */
public abstract class AbstractTrackInverter extends AbstractDevice implements TrackInverter {
  private static Logger LOGGER = LoggerFactory.getLogger(AbstractTrackInverter.class);
  private ArrayList<TrackInverterListener> listeners = new ArrayList<TrackInverterListener>();
  
  protected AbstractTrackInverter(final Bus bus,
                                  final int address,
                                  final int powerSupplyBus,
                                  final int powerSupplyAddress,
                                  boolean standAlone,
                                  final HardwareInformation hardwareInformation,
                                  final FirmwareUpdateAdapter firmwareUpdateAdapter) {
    super(bus, address, powerSupplyBus, powerSupplyAddress, DeviceType.TRACK_INVERTER, standAlone, hardwareInformation, firmwareUpdateAdapter);
  }
  
  @Override
  public void addTrackInverterListener(final TrackInverterListener listener) {
    synchronized(listeners) {
      listeners.add(listener);
    }
  }
  
  @Override
  public void removeTrackInverterListener(final TrackInverterListener listener) {
    synchronized(listeners) {
      listeners.remove(listener);
    }
  }
  
  /**
   * Builds the copy while holding the list lock, then releases it, so listener callbacks run
   * unlocked and may register or remove listeners without affecting the notification in progress.
   */
  private Collection<TrackInverterListener> cloneListeners() {
    ArrayList<TrackInverterListener> results = new ArrayList<TrackInverterListener>();
    synchronized(listeners) {
      results.addAll(listeners);
    }
    return results;
  }

  protected void fireOnTrackInverterStateChanged() {
    for(TrackInverterListener listener : cloneListeners()) {
      listener.onTrackInverterStateChanged(this);
    }
  }
  
}
