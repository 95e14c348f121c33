package com.calvoza.dcc.core;

/**
 * Both callbacks pass the bus, so one listener can watch several buses.
 */
public interface BusListener {  
  /**
   * This callback is triggered when a new device is connected to the provided bus.
   * 
   * @param bus The bus.
   * @param device The device.
   */
  public void onDeviceConnected(final Bus bus, final Device device);
  
  /**
   * This callback is triggered when a device is disconnected from the provided bus.
   * 
   * @param bus The bus.
   * @param device The device.
   */
  public void onDeviceDisconnected(final Bus bus, final Device device);
}
