/*
 * Probes one device found on a bus, on a thread of its own. probe() starts run(), which asks the
 * subclass's internalProbe for a device and registers it on the bus when one comes back, or logs
 * an error on null. The finally block always reports back through deviceProbeEnd, which is how the
 * bus starts its next queued probe. Subclasses call transaction() to send a query stamped with
 * this probe's addresses and block until the answer or the timeout.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractDevice;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDeviceProbe implements Runnable {

    protected static Logger LOGGER = LoggerFactory.getLogger(AbstractDeviceProbe.class);

    private CalvozaBus bus;
    private int deviceAddress;
    private DeviceType deviceType;
    private int powerSupplyBusAddress;
    private int powerSupplyDeviceAddress;
    private HardwareInformation hardwareInformation;

    public AbstractDeviceProbe(CalvozaBus bus, int deviceAddress, DeviceType deviceType, int powerSupplyBusAddress, int powerSupplyDeviceAddress, HardwareInformation hardwareInformation) {
        this.bus = bus;
        this.deviceAddress = deviceAddress;
        this.deviceType = deviceType;
        this.powerSupplyBusAddress = powerSupplyBusAddress;
        this.powerSupplyDeviceAddress = powerSupplyDeviceAddress;
        this.hardwareInformation = hardwareInformation;
    }

    /**
     * Each call creates and starts a new thread, so calling it twice runs run() twice at the same
     * time.
     */
    public void probe() {
        Thread t = new Thread(this);
        t.start();
    }

    protected abstract AbstractDevice internalProbe(CalvozaBus bus, int deviceAddress, DeviceType deviceType, int powerSupplyBusAddress, int powerSupplyDeviceAddress, HardwareInformation hardwareInformation);

    @Override
    public void run () {
        try {
            AbstractDevice device = internalProbe(bus, deviceAddress, deviceType, powerSupplyBusAddress, powerSupplyDeviceAddress, hardwareInformation);
            if (device != null) {
                LOGGER.info ("Device [{}] successfully probed", device.getDeviceType());
                bus.registerDevice(device);
            }
            else {
                LOGGER.error("Failed to probe device on BUS [{}] / ADDRESS [{}]", bus.getAddress(), deviceAddress);
            }
        }
        finally {
            // Runs even when internalProbe throws, so the bus's probe queue always advances and
            // one failing device cannot stall the probes behind it.
            bus.deviceProbeEnd(this);
        }
    }

    /**
     * Returns the response only if the transaction is marked processed once wait returns, after at
     * most delay milliseconds; otherwise returns null. Exceptions from submitting or waiting are
     * logged and also give null.
     */
    protected AbstractMjcpMessage transaction (AbstractMjcpMessage message, long delay) {
        message.setBusAddress(bus.getAddress());
        message.setDeviceAddress(deviceAddress);

        Transaction tx = new CalvozaTransaction(null, message, delay);
        // Holding the monitor of tx is required to call wait on it; a delay of 0 would make wait
        // block until notified, with no timeout.
        synchronized(tx) {
            try {
                bus.getGateway().submit(bus, tx);
                tx.wait(delay);
                if (tx.isProcessed()) {
                    return (AbstractMjcpMessage) tx.getResponse();
                }
                else {
                    return null;
                }
            }
            catch (Exception e) {
                LOGGER.error("Failed to query device", e);
                return null;
            }
        }
    }
}
