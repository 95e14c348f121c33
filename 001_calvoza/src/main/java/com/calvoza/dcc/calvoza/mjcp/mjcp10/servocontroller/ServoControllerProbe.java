/*
 * Passes the bus, device address, type, power-supply bus and device address and hardware
 * information to AbstractDeviceProbe. It implements that class's internalProbe hook by building a
 * CalvozaServoController from the arguments the hook receives.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.core.AbstractDevice;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.calvoza.AbstractDeviceProbe;
import com.calvoza.dcc.calvoza.CalvozaBus;
import com.calvoza.dcc.calvoza.CalvozaServoController;
import com.calvoza.dcc.calvoza.mjcp.DeviceType;

public class ServoControllerProbe extends AbstractDeviceProbe {

	public ServoControllerProbe(CalvozaBus bus, int deviceAddress, DeviceType deviceType, 
			int powerSupplyBusAddress, int powerSupplyDeviceAddress, HardwareInformation hardwareInformation) {
		super(bus, deviceAddress, deviceType, powerSupplyBusAddress, powerSupplyDeviceAddress, hardwareInformation);
	}

	/**
	 * Always builds a CalvozaServoController. deviceType is accepted but not passed on, so any
	 * type routed to this probe becomes a servo controller.
	 */
	@Override
	protected AbstractDevice internalProbe(CalvozaBus bus, int deviceAddress, 
			DeviceType deviceType, int powerSupplyBusAddress, int powerSupplyDeviceAddress, 
			HardwareInformation hardwareInformation) {
		// A new controller object is created on each call, with the power-supply bus and device
		// address passed in that order.
		return new CalvozaServoController(bus, deviceAddress, powerSupplyBusAddress, powerSupplyDeviceAddress, hardwareInformation);
	}
}
