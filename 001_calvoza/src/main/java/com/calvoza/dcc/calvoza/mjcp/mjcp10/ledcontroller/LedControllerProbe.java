package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.core.AbstractDevice;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.calvoza.AbstractDeviceProbe;
import com.calvoza.dcc.calvoza.CalvozaBus;
import com.calvoza.dcc.calvoza.CalvozaLedController;
import com.calvoza.dcc.calvoza.mjcp.DeviceType;

/**
 * The type Led controller probe.
 */
public class LedControllerProbe extends AbstractDeviceProbe
{
    /**
     * Instantiates a new Led controller probe.
     *
     * @param bus                      the bus
     * @param deviceAddress            the device address
     * @param deviceType               the device type
     * @param powerSupplyBusAddress    the power supply bus address
     * @param powerSupplyDeviceAddress the power supply device address
     * @param hardwareInformation      the hardware information
     */
    public LedControllerProbe(
            CalvozaBus bus,
            int deviceAddress,
            DeviceType deviceType,
            int powerSupplyBusAddress,
            int powerSupplyDeviceAddress,
            HardwareInformation hardwareInformation)
    {
        // All arguments are handed to the base class unchanged.
        super(bus, deviceAddress, deviceType, powerSupplyBusAddress, powerSupplyDeviceAddress, hardwareInformation);
    }

    /**
     * Each call builds a new CalvozaLedController from the arguments it receives, not from
     * fields of this probe.
     */
    @Override
    protected AbstractDevice internalProbe(
            CalvozaBus bus,
            int deviceAddress,
            DeviceType deviceType,
            int powerSupplyBusAddress,
            int powerSupplyDeviceAddress,
            HardwareInformation hardwareInformation)
    {
        // The power supply addresses are passed through so the controller refers to its supply by
        // bus and device address.
        return new CalvozaLedController(
                bus,
                deviceAddress,
                powerSupplyBusAddress,
                powerSupplyDeviceAddress,
                hardwareInformation);
    }
}
