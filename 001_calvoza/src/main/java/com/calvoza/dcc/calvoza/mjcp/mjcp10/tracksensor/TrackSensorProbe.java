/*
 * Plugs track sensors into the base probe flow. The constructor gives the base class the bus,
 * device address, device type, power-supply addresses and hardware information. The internalProbe
 * override then builds the device object from the values it receives.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor;

import com.calvoza.dcc.core.AbstractDevice;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.calvoza.AbstractDeviceProbe;
import com.calvoza.dcc.calvoza.CalvozaBus;
import com.calvoza.dcc.calvoza.CalvozaTrackSensor;
import com.calvoza.dcc.calvoza.mjcp.DeviceType;

/**
 * Device probe whose result is always a CalvozaTrackSensor; the constructor forwards every
 * argument to the base probe.
 */
public class TrackSensorProbe extends AbstractDeviceProbe {
  public TrackSensorProbe(CalvozaBus bus, int deviceAddress, DeviceType deviceType,
                          int powerSupplyBusAddress, int powerSupplyDeviceAddress,
                          HardwareInformation hardwareInformation) {
    super(bus, deviceAddress, deviceType, powerSupplyBusAddress, powerSupplyDeviceAddress,
            hardwareInformation);
  }

  @Override
  protected AbstractDevice internalProbe(CalvozaBus bus, int deviceAddress,
                                         DeviceType deviceType, int powerSupplyBusAddress,
                                         int powerSupplyDeviceAddress,
                                         HardwareInformation hardwareInformation) {
    // deviceType is received but not passed on, because this constructor takes only the bus,
    // device address, power-supply addresses and hardware information; each call creates a new
    // object.
    return new CalvozaTrackSensor(bus, deviceAddress, powerSupplyBusAddress,
            powerSupplyDeviceAddress, hardwareInformation);
  }
}
