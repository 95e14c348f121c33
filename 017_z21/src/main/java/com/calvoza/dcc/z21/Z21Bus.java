/*
 * Embedded bus that passes each received message to every registered device, leaving each device
 * to pick what it handles, and reports every registered device as connected when enumerated.
 */
package com.calvoza.dcc.z21;

import com.calvoza.dcc.core.AbstractBus;
import com.calvoza.dcc.core.BusType;
import com.calvoza.dcc.core.Device;
import com.calvoza.dcc.core.Gateway;
import com.calvoza.dcc.core.Message;

public class Z21Bus extends AbstractBus {

    public Z21Bus(Gateway owner, int index) {
        super(owner, index, BusType.EMBEDDED, null);
    }

    @Override
    public void enumerateDevices() {
        for (Device device : getDevices()) {
            fireOnDeviceConnected(device);
        }
    }


    @Override
    public void processReceivedMessage(Message message) {
        for (Device device : getDevices()) {
            device.processReceivedMessage(message);
        }
    }

}
