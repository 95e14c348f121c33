package com.calvoza.dcc.core;

import java.util.ArrayList;
import java.util.Collection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class implements ServoController device interface.
 *
 */
public abstract class AbstractServoController extends AbstractDevice implements ServoController
{
    private static Logger LOGGER = LoggerFactory.getLogger(AbstractServoController.class);


    /**
     * Add and remove lock this list, so any code that iterates it should lock it or copy it first.
     */
    private ArrayList<ServoControllerListener> listeners = new ArrayList<ServoControllerListener>();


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
    protected AbstractServoController(Bus bus, int address, int powerSupplyBus, int powerSupplyAddress, boolean standAlone, HardwareInformation hardwareInformation, FirmwareUpdateAdapter firmwareUpdateAdapter)
    {
        // Only the device type is fixed here, to SERVO_CONTROLLER; every other value comes from
        // the caller.
        super(bus, address, powerSupplyBus, powerSupplyAddress, DeviceType.SERVO_CONTROLLER, standAlone,  hardwareInformation, firmwareUpdateAdapter);
    }



    @Override
    public void addServoControllerListener(ServoControllerListener listener) {
        synchronized (listeners) {
            // ArrayList keeps duplicates: adding a listener twice registers it twice, and remove
            // drops only one occurrence.
            listeners.add(listener);
        }
    }

    @Override
    public void removeServoControllerListener(ServoControllerListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private Collection<ServoControllerListener> cloneListeners() {
        ArrayList<ServoControllerListener> results = new ArrayList<ServoControllerListener>();
        synchronized (listeners) {
            results.addAll(listeners);
        }
        return results;
    }

    protected void fireOnServoControllerStateChanged() {
        for(ServoControllerListener listener : cloneListeners()) listener.onServoControllerStateChanged(this);
    }
}
