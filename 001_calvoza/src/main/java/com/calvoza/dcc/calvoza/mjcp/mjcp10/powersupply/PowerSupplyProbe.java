/*
 * Device probe for power supplies. The superclass receives the bus, addresses, device type and
 * hardware details, and the internalProbe hook here builds a CalvozaPowerSupply from the bus,
 * device address and hardware information.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply;

import com.calvoza.dcc.core.AbstractDevice;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.calvoza.AbstractDeviceProbe;
import com.calvoza.dcc.calvoza.CalvozaBus;
import com.calvoza.dcc.calvoza.CalvozaPowerSupply;
import com.calvoza.dcc.calvoza.mjcp.DeviceType;

public class PowerSupplyProbe extends AbstractDeviceProbe {

    public PowerSupplyProbe(CalvozaBus bus, int deviceAddress, DeviceType deviceType, int powerSupplyBusAddress, int powerSupplyDeviceAddress, HardwareInformation hardwareInformation){
        super(bus, deviceAddress, deviceType, powerSupplyBusAddress, powerSupplyDeviceAddress, hardwareInformation);
    }

    @Override
    protected AbstractDevice internalProbe(CalvozaBus bus, int deviceAddress, DeviceType deviceType, int powerSupplyBusAddress, int powerSupplyDeviceAddress, HardwareInformation hardwareInformation) {
        return new CalvozaPowerSupply(bus, deviceAddress, hardwareInformation);
    }
}
