/*
 * Links the solenoid-controller device type to its device class. The constructor hands the bus,
 * the address, the device type, both power-supply addresses and the hardware information to
 * AbstractDeviceProbe. internalProbe overrides the hook that the base class declares and turns
 * those same kinds of values into a CalvozaSolenoidController.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller;

import com.calvoza.dcc.core.AbstractDevice;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.calvoza.AbstractDeviceProbe;
import com.calvoza.dcc.calvoza.CalvozaBus;
import com.calvoza.dcc.calvoza.CalvozaSolenoidController;
import com.calvoza.dcc.calvoza.mjcp.DeviceType;

public class SolenoidControllerProbe extends AbstractDeviceProbe {
    /**
     * Stores nothing in this class; all six arguments go to the AbstractDeviceProbe constructor in
     * the same order.
     */
    public SolenoidControllerProbe(CalvozaBus bus, int deviceAddress, DeviceType deviceType, int powerSupplyBusAddress, int powerSupplyDeviceAddress, HardwareInformation hardwareInformation) {
        super(bus, deviceAddress, deviceType, powerSupplyBusAddress, powerSupplyDeviceAddress, hardwareInformation);
    }

    /**
     * Each call builds a new CalvozaSolenoidController from the bus, the device address, both
     * power supply addresses and the hardware information passed in.
     */
    @Override
    protected AbstractDevice internalProbe(CalvozaBus bus, int deviceAddress, DeviceType deviceType, int powerSupplyBusAddress, int powerSupplyDeviceAddress, HardwareInformation hardwareInformation) {
        return new CalvozaSolenoidController(bus, deviceAddress, powerSupplyBusAddress, powerSupplyDeviceAddress, hardwareInformation);
    }
}
