package com.calvoza.dcc.core;

/**
 * Holds the last current reading; loadCurrent overwrites it without setting dirty.
 */
public abstract class AbstractTrackSensorChannel extends AbstractDeviceChannel implements TrackSensorChannel {
  protected int current = 0;
  protected boolean dirty = false;
  
  protected AbstractTrackSensorChannel(final Device device, int address) {
    super(device, address, DeviceChannelType.TRACK_SENSOR);
  }

  /**
   * Retrieves the track sensor channel current.
   * 
   * @return The track sensor channel current.
   */
  public int getCurrent() {
    return current;
  }
  
  public void loadCurrent(final int value) {
    this.current = value;
  }

}
