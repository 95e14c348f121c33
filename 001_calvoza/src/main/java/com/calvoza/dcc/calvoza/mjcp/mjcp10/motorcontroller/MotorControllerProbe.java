package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.core.AbstractDevice;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.calvoza.AbstractDeviceProbe;
import com.calvoza.dcc.calvoza.CalvozaBus;
import com.calvoza.dcc.calvoza.CalvozaMotorController;
import com.calvoza.dcc.calvoza.mjcp.DeviceType;

/**
 * Device probe that produces a CalvozaMotorController for a bus and device address.
 */
public class MotorControllerProbe extends AbstractDeviceProbe {
    public MotorControllerProbe(
            CalvozaBus bus,
            int deviceAddress,
            DeviceType deviceType,
            int powerSupplyBusAddress,
            int powerSupplyDeviceAddress,
            HardwareInformation hardwareInfo) {
        // All arguments go straight to the base probe.
        super(bus, deviceAddress, deviceType, powerSupplyBusAddress, powerSupplyDeviceAddress, hardwareInfo);
    }

    /**
     * deviceType is not used here: every call builds a new CalvozaMotorController from the bus,
     * the address, the power-supply location and the hardware info.
     */
    @Override
    protected AbstractDevice internalProbe(
            CalvozaBus bus,
            int deviceAddress,
            DeviceType deviceType,
            int powerSupplyBusAddress,
            int powerSupplyDeviceAddress,
            HardwareInformation hardwareInfo) {
        return new CalvozaMotorController(bus, deviceAddress, powerSupplyBusAddress, powerSupplyDeviceAddress, hardwareInfo);
    }
}
