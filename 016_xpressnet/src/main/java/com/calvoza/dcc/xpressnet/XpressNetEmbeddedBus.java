package com.calvoza.dcc.xpressnet;

import com.calvoza.dcc.core.AbstractBus;
import com.calvoza.dcc.core.BusType;
import com.calvoza.dcc.core.Device;
import com.calvoza.dcc.core.Gateway;
import com.calvoza.dcc.core.Message;

/**
 * The embedded bus of a gateway. It holds the power supply built into the command station and
 * hands every received message on to it.
 */
public class XpressNetEmbeddedBus extends AbstractBus {

    public XpressNetEmbeddedBus(Gateway gateway, int address) {
        super(gateway, address, BusType.EMBEDDED, null);
    }

    /**
     * Re-announces every device already registered; nothing is discovered from the hardware.
     */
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
