package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements MotorController device interface.
 *
 */
public abstract class AbstractMotorController extends AbstractDevice implements MotorController
{
    private static Logger LOGGER = LoggerFactory.getLogger(AbstractMotorController.class);

    /**
     * Add and remove lock this list, so any code that iterates it should lock it or copy it first.
     */
    private ArrayList<MotorControllerListener> listeners = new ArrayList<MotorControllerListener>();

    /**
     * Constructor
     *
     * @param bus                   is the bus the device is located on
     * @param address               is the device address on the bus
     * @param powerSupplyBus        is the bus the device is linked to its power supply
     * @param powerSupplyAddress    is the address of the power supply assigned to this device
     * @param standAlone            is true if the device has autonomous capabilities
     * @param hardwareInformation   is the device hardware information
     * @param firmwareUpdateAdapter is a reference to a firmware update device
     *                              aware of the firmware revision supported by this implementation
     **/
    protected AbstractMotorController(Bus bus, int address, int powerSupplyBus, int powerSupplyAddress, boolean standAlone, HardwareInformation hardwareInformation, FirmwareUpdateAdapter firmwareUpdateAdapter)
    {
        // Only the device type is fixed here, to MOTOR_CONTROLLER; every other value comes from
        // the caller.
        super(bus, address, powerSupplyBus, powerSupplyAddress, DeviceType.MOTOR_CONTROLLER, standAlone,  hardwareInformation, firmwareUpdateAdapter);
    }

    @Override
    public void addMotorControllerListener(MotorControllerListener listener) {
        synchronized (listeners) {
            // ArrayList keeps duplicates: adding a listener twice registers it twice, and remove
            // drops only one occurrence.
            listeners.add(listener);
        }
    }

    @Override
    public void removeMotorControllerListener(MotorControllerListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private Collection<MotorControllerListener> cloneListeners() {
        ArrayList<MotorControllerListener> results = new ArrayList<MotorControllerListener>();
        synchronized (listeners) {
            results.addAll(listeners);
        }
        return results;
    }

    protected void fireOnMotorControllerStateChanged() {
        for(MotorControllerListener listener : cloneListeners()) listener.onMotorControllerStateChanged(this);
    }
}
