package com.calvoza.dcc.core;

import java.util.List;

/**
 * This is an abstraction for a connection to a DCC system gateway or another accessible bus.
 */
public interface Bus {
  
  /**
   * Adds a bus listener to the current bus.
   * 
   * @param listener The bus listener.
   */
  public void addBusListener(final BusListener listener);
  
  /**
   * Removes a bus listener from the current bus.
   * 
   * @param listener The bus listener.
   */
  public void removeBusListener(final BusListener listener);
  
  /**
   * Retrieves the gateway.
   * 
   * @return The gateway.
   */
  public Gateway getGateway();

  /**
   * Retrieves the address of the current bus.
   * 
   * @return The address of the current bus
   */
  public int getAddress();
  
  /**
   * Retrieves the type of the current bus.
   * 
   * @return The type of the current bus.
   */
  public BusType getBusType();
  
  /**
   * Retrieves the firmware update adapter for the current bus.
   * 
   * @return The firmware update adapter for the current bus.
   */
  public FirmwareUpdateAdapter getFirmwareUpdateAdapter();
  
  /**
   * Refresh the list of devices for the current bus.
   */
  public void enumerateDevices();
  
  /**
   * Retrieves the list of devices for the current bus.
   * 
   * @return The list of devices for the current bus.
   */
  public List<Device> getDevices();

  /**
   * Retrieves the device with the provided address (for the current bus).
   * 
   * @param address The device address.
   * @return The device with the provided address.
   */
  public Device getDevice(final int address);
  
  /**
   * Registers the provided device to the current bus.
   * 
   * @param device The device.
   */
  public void registerDevice(final Device device);
  
  /**
   * Unregisters the provided device from  the current bus.
   * 
   * @param device The device.
   */
  public void unregisterDevice(final Device device);
  
  /**
   * Sends the provided message using the provided device.
   * 
   * @param device The device.
   * @param message The message.
   */
  public void send(final Device device, final Message message);
  
  /**
   * Submit the provided transaction using the provided device.
   * 
   * @param device The device.
   * @param transaction The transaction.
   */
  public void submit(final Device device, Transaction transaction);

  /**
   * Callback that indicates that the provided message has been received.
   * 
   * @param message The message.
   */
  public void processReceivedMessage(final Message message);
}
