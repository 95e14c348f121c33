/*
 * Holds the listener registry for solenoid controller devices on top of the generic device base,
 * and fixes the device type given to the base constructor as a solenoid controller. Listeners are
 * added and removed under a lock on the list. Subclasses call fireOnSolenoidControllerStateChanged
 * to notify every registered listener, passing this controller.
 */
package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This is an abstraction for a solenoid controller.
 */
public abstract class AbstractSolenoidController extends AbstractDevice implements SolenoidController {
  private static Logger LOGGER = LoggerFactory.getLogger(AbstractSolenoidController.class);
  private ArrayList<SolenoidControllerListener> listeners = new ArrayList<SolenoidControllerListener>();
  
  protected AbstractSolenoidController(final Bus bus,
                                       final int address,
                                       final int powerSupplyBus,
                                       final int powerSupplyAddress,
                                       boolean standAlone,
                                       final HardwareInformation hardwareInformation,
                                       final FirmwareUpdateAdapter firmwareUpdateAdapter) {
    super(bus, address, powerSupplyBus, powerSupplyAddress, DeviceType.SOLENOID_CONTROLLER, standAlone, hardwareInformation, firmwareUpdateAdapter);
  }
  
  @Override
  public void addSolenoidControllerListener(final SolenoidControllerListener listener) {
    synchronized(listeners) {
      listeners.add(listener);
    }
  }
  
  @Override
  public void removeSolenoidControllerListener(final SolenoidControllerListener listener) {
    synchronized(listeners) {
      listeners.remove(listener);
    }
  }

  /**
   * Copies the list while holding its lock and returns the copy, so callbacks run without the lock
   * held and a listener that adds or removes listeners during notification does not disturb the
   * loop in progress.
   */
  private Collection<SolenoidControllerListener> cloneListeners() {
    ArrayList<SolenoidControllerListener> results = new ArrayList<SolenoidControllerListener>();
    synchronized(listeners) {
      results.addAll(listeners);
    }
    return results;
  }

  protected void fireOnSolenoidControllerStateChanged() {
    for(SolenoidControllerListener listener : cloneListeners()) {
      listener.onSolenoidControllerStateChanged(this);
    }
  }
}
