/*
 * Connects a gateway's XpressNet bus to its devices: every received message is broadcast to each
 * registered device, which picks out what concerns it. Enumeration only re-fires connection events
 * for devices already added. The protected constructor lets the embedded bus reuse this behaviour
 * under another bus type.
 */
package com.calvoza.dcc.xpressnet;

import com.calvoza.dcc.core.AbstractBus;
import com.calvoza.dcc.core.BusType;
import com.calvoza.dcc.core.Device;
import com.calvoza.dcc.core.Gateway;
import com.calvoza.dcc.core.Message;

/**
 * The XpressNet bus of a gateway. It holds the track driver and hands every received message on
 * to it.
 */
public class XpressNetBus extends AbstractBus {

    public XpressNetBus(Gateway gateway, int address) {
        this(gateway, address, BusType.XPRESSNET);
    }

    protected XpressNetBus(Gateway gateway, int address, BusType busType) {
        super(gateway, address, busType, null);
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
        // No filtering is done here; every device sees every message.
        for (Device device : getDevices()) {
            device.processReceivedMessage(message);
        }
    }
}
