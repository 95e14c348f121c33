/*
 * Carries MJCP traffic for one bus: it stamps outgoing device messages with bus and device
 * addresses, routes incoming messages either to bus handling or to the device at their address,
 * and turns enumeration and registration notifications into device probes. Enumeration runs as a
 * BusEnumerate sent by enumerateDevices, then a begin message that clears the device list, one
 * device message per device that queues a probe, and an end message that starts the first probe.
 * Probes run one at a time: each probe's thread calls deviceProbeEnd when done, which removes it
 * and starts the new head. So deviceProbes is touched both by the message-handling path and by
 * probe threads.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractBus;
import com.calvoza.dcc.core.Bus;
import com.calvoza.dcc.core.BusType;
import com.calvoza.dcc.core.Device;
import com.calvoza.dcc.core.Gateway;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpBusMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.BusMessageType;
import com.calvoza.dcc.calvoza.mjcp.DeviceType;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusEnumerate;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusEnumerationDevice;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusGetIdentificationResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusRegisterNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.bus.BusUnregisterNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerProbe;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller.MotorControllerProbe;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplyProbe;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerProbe;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerProbe;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverProbe;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterProbe;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorProbe;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalvozaBus extends AbstractBus implements TransactionListener {

    private static Logger LOGGER = LoggerFactory.getLogger(CalvozaBus.class);

    /**
     * Probes waiting to run, in arrival order; probes are only ever started from the head of this
     * list.
     */
    private ArrayList<AbstractDeviceProbe> deviceProbes = new ArrayList<AbstractDeviceProbe>();

    public CalvozaBus(Gateway gateway, int address, BusType type) {
        super(gateway, address, type, null);
    }

    /**
     * Submits a BusEnumerate with a 1000 ms timeout and returns at once; the transaction's
     * response comes back through onSuccess, and the enumeration itself arrives as begin, device
     * and end bus messages.
     */
    public void enumerateDevices() {
        transaction(new BusEnumerate(address), 1000);
    }

    /**
     * The cast requires an MJCP message, or a ClassCastException is thrown. The device's address
     * and this bus's address are written into the message before the gateway sends it, so callers
     * do not set them.
     */
    public void send(Device device, Message message) {
        int deviceAddress = device.getAddress();
        AbstractMjcpMessage mjcp = (AbstractMjcpMessage) message;
        mjcp.setDeviceAddress(deviceAddress);
        mjcp.setBusAddress(address);
        gateway.send(this, message);
    }

    /**
     * Same stamping as send, applied to the transaction's query, which is then handed to
     * gateway.submit instead of gateway.send.
     */
    public void submit(Device device, Transaction transaction) {
        int deviceAddress = device.getAddress();
        AbstractMjcpMessage mjcp = (AbstractMjcpMessage) transaction.getQuery();
        mjcp.setDeviceAddress(deviceAddress);
        mjcp.setBusAddress(address);
        gateway.submit(this, transaction);
    }

    /**
     * Called for transactions built by transaction(), which names this bus as listener; the
     * response must be a bus message and is handled like one received unprompted.
     */
    @Override
    public void onSuccess(Transaction t) {
        processBusMessage((AbstractMjcpBusMessage) t.getResponse());
    }

    @Override
    public void onFailure(Transaction t) {
    }

    @Override
    public void onTimeout(Transaction t) {
    }

    /**
     * Submits with this bus as the gateway target.
     */
    protected void transaction(Message message, long delay) {
        transaction(this, message, delay);
    }

    /**
     * The bus argument only picks the gateway target; the listener is always this bus, so a
     * success ends up in onSuccess here. Only the bus address is written; the device address is
     * left as the message was built.
     */
    protected void transaction(Bus bus, Message message, long delay) {
        CalvozaTransaction tx = new CalvozaTransaction(this, message, delay);
        AbstractMjcpMessage mjcp = (AbstractMjcpMessage) message;
        mjcp.setBusAddress(address);
        gateway.submit(bus, tx);
    }

    /**
     * Messages whose device type is BUS are handled by this class; all others go to the registered
     * device at their device address, and an unknown address is logged and the message dropped.
     */
    @Override
    public void processReceivedMessage(Message message)  {
        AbstractMjcpMessage mjcp = (AbstractMjcpMessage) message;

        if (mjcp.getDeviceType() == DeviceType.BUS) {
            processBusMessage(mjcp);
        }
        else {
            Device device = getDevice(mjcp.getDeviceAddress());
            if (device == null) {
                LOGGER.error("DEVICE ADDRESS [{}] not found", mjcp.getDeviceAddress());
                return;
            }
            device.processReceivedMessage(message);
        }
    }

    /**
     * Each case casts to the concrete class for its type, so a message whose type field disagrees
     * with its class fails with a ClassCastException.
     */
    private void processBusMessage (AbstractMjcpMessage mjcp) {

        AbstractMjcpBusMessage busMessage = (AbstractMjcpBusMessage) mjcp;
        BusMessageType messageType = busMessage.getBusMessageType();

        switch (messageType) {
            // These query types arriving here are logged as errors and otherwise ignored.
            case BUS_RESET:
            case BUS_GET_IDENTIFICATION:
            case BUS_ENUMERATE:
                LOGGER.error("Unexpected bus message type {} received", messageType);
                break;
            case BUS_GENERIC_RESPONSE:
                processGenericResponse((BusGenericResponse) mjcp);
                break;
            case BUS_STATE_NOTIFICATION:
                processStateNotification((BusStateNotification) mjcp);
                break;
            case BUS_GET_IDENTIFICATION_RESPONSE:
                processIdentificationResponse((BusGetIdentificationResponse) mjcp);
                break;
            case BUS_ENUMERATION_BEGIN:
                processEnumerationBegin((BusEnumerationBegin) mjcp);
                break;
            case BUS_ENUMERATION_DEVICE:
                processEnumerationDevice((BusEnumerationDevice) mjcp);
                break;
            case BUS_ENUMERATION_END:
                processEnumerationEnd((BusEnumerationEnd) mjcp);
                break;
            case BUS_REGISTER_NOTIFICATION:
                processRegisterNotification((BusRegisterNotification) mjcp);
                break;
            case BUS_UNREGISTER_NOTIFICATION:
                processUnregisterNotification((BusUnregisterNotification) mjcp);
                break;
        }
    }

    private void processGenericResponse (BusGenericResponse response) {
        LOGGER.debug("Bus generic response STATUS [{}] / ERROR [{}]", response.getStatusCode(), response.getErrorCode());
    }

    private void processStateNotification (BusStateNotification response) {
        LOGGER.debug("Bus state notification");
    }

    private void processIdentificationResponse(BusGetIdentificationResponse message) {
        LOGGER.debug("Bus identification");
    }

    /**
     * Clears the inherited device list so the enumeration rebuilds it; the probe queue is left as
     * it is.
     */
    private void processEnumerationBegin (BusEnumerationBegin message) {
        LOGGER.debug("Bus enumeration begin");
        devices.clear();
    }

    private void processEnumerationDevice (BusEnumerationDevice message) {

        LOGGER.debug("Device enumerated");
        LOGGER.debug("Received DEVICE TYPE [{}] / ADDRESS [{}]", message.getTargetDeviceType(), message.getTargetDeviceAddress());

        // The vendor string is fixed; the other fields are copied from the message and handed to
        // whichever probe is built below.
        HardwareInformation hardwareInformation = new HardwareInformation ("calvoZa",
                message.getHardwareCode(),
                message.getHardwareDesignation(),
                message.getSerialNumber(),
                message.getHardwareVersionMajor(),
                message.getHardwareVersionMinor(),
                message.getHardwareVersionBuild());


        AbstractDeviceProbe probe = null;

        // GATEWAY and BUS entries create no probe; each other listed type gets its matching probe
        // class, all built with the same arguments.
        switch (message.getTargetDeviceType()) {
            case GATEWAY:
            case BUS:
                break;
            case POWER_SUPPLY:
                probe = new PowerSupplyProbe(this,
                    message.getTargetDeviceAddress(),
                    message.getDeviceType(),
                    message.getTargetPowerSupplyBus(),
                    message.getTargetPowerSupplyAddress(),
                    hardwareInformation);
                break;
            case TRACK_DRIVER:
                probe = new TrackDriverProbe(this,
                    message.getTargetDeviceAddress(),
                    message.getDeviceType(),
                    message.getTargetPowerSupplyBus(),
                    message.getTargetPowerSupplyAddress(),
                    hardwareInformation);
                break;
            case LED_CONTROLLER:
                probe = new LedControllerProbe(this,
                    message.getTargetDeviceAddress(),
                    message.getDeviceType(),
                    message.getTargetPowerSupplyBus(),
                    message.getTargetPowerSupplyAddress(),
                    hardwareInformation);
                break;
            case MOTOR_CONTROLLER:
                probe = new MotorControllerProbe(this,
                    message.getTargetDeviceAddress(),
                    message.getDeviceType(),
                    message.getTargetPowerSupplyBus(),
                    message.getTargetPowerSupplyAddress(),
                    hardwareInformation);
                break;
            case SERVO_CONTROLLER:
                probe = new ServoControllerProbe(this,
                    message.getTargetDeviceAddress(),
                    message.getDeviceType(),
                    message.getTargetPowerSupplyBus(),
                    message.getTargetPowerSupplyAddress(),
                    hardwareInformation);
                break;
            case SOLENOID_CONTROLLER:
                probe = new SolenoidControllerProbe(this,
                    message.getTargetDeviceAddress(),
                    message.getDeviceType(),
                    message.getTargetPowerSupplyBus(),
                    message.getTargetPowerSupplyAddress(),
                    hardwareInformation);
                break;
            case TRACK_SENSOR:
                probe = new TrackSensorProbe(this,
                    message.getTargetDeviceAddress(),
                    message.getDeviceType(),
                    message.getTargetPowerSupplyBus(),
                    message.getTargetPowerSupplyAddress(),
                    hardwareInformation);
                break;
            case TRACK_INVERTER:
                probe = new TrackInverterProbe(this,
                    message.getTargetDeviceAddress(),
                    message.getDeviceType(),
                    message.getTargetPowerSupplyBus(),
                    message.getTargetPowerSupplyAddress(),
                    hardwareInformation);
                break;
        }

        // Probes are only queued here; none starts until the end message. Example: a power supply
        // at address 1 and a track driver at 2 give the queue [power supply, track driver]; the
        // end message starts the first, its deviceProbeEnd starts the second, and the second's
        // deviceProbeEnd finds the queue empty and stops.
        if (probe != null) {
            deviceProbes.add(probe);
        }
    }

    private void processEnumerationEnd (BusEnumerationEnd message) {
        LOGGER.debug("Bus enumeration end");

        // Only the head is started; the rest follow one by one through deviceProbeEnd.
        if (!deviceProbes.isEmpty()) {
            deviceProbes.iterator().next().probe();
        }
    }

    /**
     * Handles a device that appears after enumeration. Power supplies are skipped here, and since
     * there is no TRACK_DRIVER case, a registered track driver gets no probe either.
     */
    private void processRegisterNotification (BusRegisterNotification message) {
        LOGGER.debug("Device registered");
        LOGGER.debug("Received DEVICE TYPE [{}] / ADDRESS [{}]", message.getTargetDeviceType(), message.getTargetDeviceAddress());

        HardwareInformation hardwareInformation = new HardwareInformation ("calvoZa",
                message.getHardwareCode(),
                message.getHardwareDesignation(),
                message.getSerialNumber(),
                message.getHardwareVersionMajor(),
                message.getHardwareVersionMinor(),
                message.getHardwareVersionBuild());

        AbstractDeviceProbe probe = null;

        switch (message.getTargetDeviceType()) {
            case GATEWAY:
            case BUS:
            case POWER_SUPPLY:
                break;
            case LED_CONTROLLER:
                probe = new LedControllerProbe(this,
                        message.getTargetDeviceAddress(),
                        message.getDeviceType(),
                        message.getTargetPowerSupplyBus(),
                        message.getTargetPowerSupplyAddress(),
                        hardwareInformation);
                break;
            case MOTOR_CONTROLLER:
                probe = new MotorControllerProbe(this,
                        message.getTargetDeviceAddress(),
                        message.getDeviceType(),
                        message.getTargetPowerSupplyBus(),
                        message.getTargetPowerSupplyAddress(),
                        hardwareInformation);
                break;
            case SERVO_CONTROLLER:
                probe = new ServoControllerProbe(this,
                        message.getTargetDeviceAddress(),
                        message.getDeviceType(),
                        message.getTargetPowerSupplyBus(),
                        message.getTargetPowerSupplyAddress(),
                        hardwareInformation);
                break;
            case SOLENOID_CONTROLLER:
                probe = new SolenoidControllerProbe(this,
                        message.getTargetDeviceAddress(),
                        message.getDeviceType(),
                        message.getTargetPowerSupplyBus(),
                        message.getTargetPowerSupplyAddress(),
                        hardwareInformation);
                break;
            case TRACK_SENSOR:
                probe = new TrackSensorProbe(this,
                        message.getTargetDeviceAddress(),
                        message.getDeviceType(),
                        message.getTargetPowerSupplyBus(),
                        message.getTargetPowerSupplyAddress(),
                        hardwareInformation);
                break;
            case TRACK_INVERTER:
                probe = new TrackInverterProbe(this,
                        message.getTargetDeviceAddress(),
                        message.getDeviceType(),
                        message.getTargetPowerSupplyBus(),
                        message.getTargetPowerSupplyAddress(),
                        hardwareInformation);
                break;
        }

        // Unlike enumeration, the probe starts immediately when no other probe is pending;
        // otherwise it waits for its turn at the head of the list.
        if (probe != null) {
            deviceProbes.add(probe);
            // A size of 1 means the queue was empty before the add, so nothing else would start
            // this probe. Example: with probe A pending, adding B gives size 2, and B waits for
            // A's deviceProbeEnd.
            if (deviceProbes.size() == 1) {
                probe.probe();
            }
        }

    }

    /**
     * An unknown address is logged and ignored; otherwise the device is removed through the
     * inherited unregisterDevice. Any probe still queued for that address stays in deviceProbes.
     */
    private void processUnregisterNotification (BusUnregisterNotification message) {
        LOGGER.debug("Device unregistered");
        Device device = getDevice(message.getTargetDeviceAddress());
        if (device == null) {
            LOGGER.error("Device not found for ADDRESS [{}]", message.getTargetDeviceAddress());
            return;
        }
        LOGGER.debug("Unregistering DEVICE [{}]", device.getHardwareInformation().getDesignation());
        unregisterDevice (device);
    }

    /**
     * Called from the finishing probe's own thread. Removing it first makes the next probe the
     * head, and starting that head keeps the chain going; once the list is empty, probing stops
     * until an enumeration end or a register notification starts a probe again.
     */
    public void deviceProbeEnd (AbstractDeviceProbe probe) {
        deviceProbes.remove(probe);

        if (!deviceProbes.isEmpty()) {
            deviceProbes.iterator().next().probe();
        }
    }
}
