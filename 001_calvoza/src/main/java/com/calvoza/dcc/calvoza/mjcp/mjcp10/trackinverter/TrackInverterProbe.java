/*
 * Supplies the track inverter case of device probing by overriding internalProbe to construct a
 * CalvozaTrackInverter from the given bus, addresses and hardware information.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter;

import com.calvoza.dcc.core.AbstractDevice;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.calvoza.AbstractDeviceProbe;
import com.calvoza.dcc.calvoza.CalvozaBus;
import com.calvoza.dcc.calvoza.CalvozaTrackInverter;
import com.calvoza.dcc.calvoza.mjcp.DeviceType;

/**
 * Probe that always produces a CalvozaTrackInverter for the given bus and device address.
 */
public class TrackInverterProbe extends AbstractDeviceProbe {
    /**
     * Hands all six probe parameters unchanged to the superclass constructor.
     */
    public TrackInverterProbe(CalvozaBus bus, int deviceAddress, DeviceType deviceType, int powerSupplyBusAddress,
                              int powerSupplyDeviceAddress, HardwareInformation hardwareInformation) {
        super(bus, deviceAddress, deviceType, powerSupplyBusAddress, powerSupplyDeviceAddress, hardwareInformation);
    }

    /**
     * The deviceType argument is not passed on, so the result is a track inverter whatever type is
     * given, with no exchange with the device first.
     */
    @Override
    protected AbstractDevice internalProbe(CalvozaBus bus, int deviceAddress, DeviceType deviceType,
                                           int powerSupplyBusAddress, int powerSupplyDeviceAddress,
                                           HardwareInformation hardwareInformation) {
        return new CalvozaTrackInverter(bus, deviceAddress, powerSupplyBusAddress, powerSupplyDeviceAddress,
                hardwareInformation);
    }
}
