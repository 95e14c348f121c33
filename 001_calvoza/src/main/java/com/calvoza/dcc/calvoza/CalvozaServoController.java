/*
 * Drives one calvoZa servo controller over MJCP. Each request is wrapped in a CalvozaTransaction
 * and submitted. Replies come back either through the device or servo-controller listener or
 * through processReceivedMessage, and both paths meet in two dispatchers. The dispatchers switch
 * on the message type, cast to the concrete reply class and then update the hardware or firmware
 * information, the firmware update adapter or a channel. internalStart fires the first queries
 * without waiting for replies, while the three firmware upload methods block the calling thread
 * until the device answers or a timeout passes. Channels call back into sendChannelSettings and
 * sendChannelExpectedAngle to push their changes.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractServoController;
import com.calvoza.dcc.core.FirmwareInformation;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceStatusCode;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetIdentification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetIdentificationResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateData;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateDataResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateUrl;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceGetUpdateUrlResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareNext;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.device.DeviceUploadFirmwareNextResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelMoveToAngle;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerChannelStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller.ServoControllerStateNotification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Driver for one calvoZa servo controller. It has eight channels with addresses 0 to 7.
 * Requests go out as MJCP transactions, and replies come back either through the two listeners
 * below or through processReceivedMessage.
 */
public class CalvozaServoController extends AbstractServoController implements TransactionListener, CalvozaUpdateTarget {
    private static Logger LOGGER = LoggerFactory.getLogger(CalvozaServoController.class);

    private Object transactionSyncFlag = new Object();
    private Transaction currentTransaction = null;

    /**
     * Sends successful device-level replies to processDeviceGenericMessage. The response is cast
     * to AbstractMjcpDeviceMessage, so this listener belongs only on device transactions, which is
     * how deviceTransaction uses it. Failure and timeout do nothing, so a request that gets no
     * answer leaves the related information as it was.
     */
    private TransactionListener DEVICE_LISTENER = new TransactionListener() {
        public void onSuccess(Transaction transaction) {
            AbstractMjcpDeviceMessage message = (AbstractMjcpDeviceMessage) transaction.getResponse();
            processDeviceGenericMessage(message);
        }

        public void onFailure(Transaction transaction) {
        }

        public void onTimeout(Transaction transaction) {
        }
    };

    /**
     * Same role as DEVICE_LISTENER for servo-controller messages. The cast to
     * AbstractMjcpServoControllerMessage means it must only be attached by controllerTransaction.
     * Failure and timeout are silently ignored.
     */
    private TransactionListener SERVO_CONTROLLER_LISTENER = new TransactionListener() {
        public void onSuccess(Transaction transaction) {
            AbstractMjcpServoControllerMessage message = (AbstractMjcpServoControllerMessage) transaction.getResponse();
            processDeviceSpecificMessage(message);
        }

        public void onFailure(Transaction transaction) {
        }

        public void onTimeout(Transaction transaction) {
        }
    };

    /**
     * The update adapter id is "CALVOZA:" plus the serial number, and its label is "[serial]
     * designation", e.g. serial 42 with designation X gives "[42] X". hardwareInformation must not
     * be null. The adapter is then linked back to this object so it can call the doFirmwareUpdate
     * methods.
     */
    public CalvozaServoController(CalvozaBus bus, int address, int powerSupplyBus, int powerSupplyAddress, HardwareInformation hardwareInformation) {
        // The super call runs before any field of this class is set, so the adapter can only be
        // built from the hardwareInformation argument. The id and label keep these constructor
        // values even after the device later reports its own identification.
        super(bus, address, powerSupplyBus, powerSupplyAddress, true, hardwareInformation, new CalvozaFirmwareUpdateAdapter("CALVOZA:" + hardwareInformation.getSerialNumber(),
                "[" + hardwareInformation.getSerialNumber() + "] " + hardwareInformation.getDesignation()));
        ((CalvozaFirmwareUpdateAdapter) firmwareUpdateAdapter).setUpdateTarget(this);

        // Channels are added in address order 0 to 7, so each channel's index in getChannels()
        // equals its address. The reply handlers below rely on this when they look up a channel by
        // the address in a message.
        addChannel(new CalvozaServoControllerChannel(this, 0));
        addChannel(new CalvozaServoControllerChannel(this, 1));
        addChannel(new CalvozaServoControllerChannel(this, 2));
        addChannel(new CalvozaServoControllerChannel(this, 3));

        addChannel(new CalvozaServoControllerChannel(this, 4));
        addChannel(new CalvozaServoControllerChannel(this, 5));
        addChannel(new CalvozaServoControllerChannel(this, 6));
        addChannel(new CalvozaServoControllerChannel(this, 7));
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the gateway, not the device. The cast requires the bus gateway to
        // be a CalvozaGateway.
        return ((CalvozaGateway) getBus().getGateway()).isReady();
    }

    @Override
    public boolean doFirmwareUpdateBegin(int versionMajor, int versionMinor, int versionBuild) {
        // This transaction has no listener, so no reply handler runs for it. Instead the caller
        // waits on the transaction's own monitor for up to 5000 ms, the same as the transaction
        // timeout.
        CalvozaTransaction tx = new CalvozaTransaction(null, new DeviceUploadFirmwareBegin(versionMajor, versionMinor, versionBuild), 5000);
        submit(tx);
        synchronized (tx) {
            try {
                // The wait ends on a notification or after 5 seconds, and the result is whatever
                // isProcessed then reports. An interrupt returns false at once.
                tx.wait(5000);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return tx.isProcessed();
    }

    @Override
    public boolean doFirmwareUpdateEnd(int overallSize, int crc32) {
        // Unlike the begin and next steps, this step checks what the reply says and not just that
        // it arrived. Any reply that is not a DeviceGenericResponse gives false, including a null
        // one, because instanceof is false for null. A status other than OK also gives false.
        CalvozaTransaction tx = new CalvozaTransaction(null, new DeviceUploadFirmwareEnd(overallSize, crc32), 5000);
        submit(tx);
        // The device answers the end with its verdict on the image size and CRC-32.
        return tx.awaitResponse() instanceof DeviceGenericResponse response && response.getStatusCode() == DeviceStatusCode.OK;

    }

    @Override
    public boolean doFirmwareUpdateNext(byte buffer[]) {
        // Sends the given buffer as one upload chunk and waits the same way as
        // doFirmwareUpdateBegin. A chunk that is not processed within 5000 ms, or an interrupted
        // wait, returns false.
        CalvozaTransaction tx = new CalvozaTransaction(null, new DeviceUploadFirmwareNext(buffer), 5000);
        submit(tx);
        synchronized (tx) {
            try {
                tx.wait(5000);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return tx.isProcessed();
    }

    /**
     * Sends every setting of the channel in one message. The device's channel set-settings reply
     * then comes back through SERVO_CONTROLLER_LISTENER into processChannelSetSettingsResponse,
     * which loads the reply's values into the channel.
     */
    public void sendChannelSettings(CalvozaServoControllerChannel channel) {
        ServoControllerChannelSetSettings message = new ServoControllerChannelSetSettings(channel.getAddress(), channel.getServoChannelType(), channel.getAngleRange(), channel.getMinPulse(), channel.getMaxPulse(), channel.getServoPowerState(), channel.getExpectedAngle(), channel.getMinAngle(), channel.getMaxAngle(), channel.getForwardMotionType(), channel.getForwardMotionSpeed(), channel.getBackwardMotionType(), channel.getBackwardMotionSpeed());
        controllerTransaction(message);
    }

    /**
     * Sends only the channel address and its target angle. The channel has already stored the new
     * expectedAngle in moveTo before calling this.
     */
    public void sendChannelExpectedAngle(CalvozaServoControllerChannel channel) {
        ServoControllerChannelMoveToAngle message = new ServoControllerChannelMoveToAngle(channel.getAddress(), channel.getExpectedAngle());
        controllerTransaction(message);
    }

    /**
     * Returns at once without waiting. DEVICE_LISTENER handles the reply later, and the
     * transaction times out after 1000 ms.
     */
    private void deviceTransaction(AbstractMjcpDeviceMessage message) {
        CalvozaTransaction tx = new CalvozaTransaction(DEVICE_LISTENER, message, 1000);
        submit(tx);
    }

    /**
     * Same as deviceTransaction, but routes the reply through SERVO_CONTROLLER_LISTENER.
     */
    private void controllerTransaction(AbstractMjcpServoControllerMessage message) {
        CalvozaTransaction tx = new CalvozaTransaction(SERVO_CONTROLLER_LISTENER, message, 1000);
        submit(tx);
    }

    @Override
    public void processReceivedMessage(Message source) {
        // Messages that do not belong to a transaction listener, such as state notifications,
        // arrive here. The message is cast to MJCP and dispatched by device type, and any other
        // device type falls through the switch and is ignored.
        AbstractMjcpMessage mjcp = (AbstractMjcpMessage) source;
        switch (mjcp.getDeviceType()) {
            case DEVICE:
                processDeviceGenericMessage((AbstractMjcpDeviceMessage) mjcp);
                break;

            case SERVO_CONTROLLER:
                processDeviceSpecificMessage((AbstractMjcpServoControllerMessage) mjcp);
                break;
        }
    }

    /**
     * Queries identification, update data and update URL, then the controller and each channel's
     * settings. The replies fill in hardware information, firmware information, the update URL,
     * the listeners' settings event and the channels' settings.
     */
    protected void internalStart() {
        // All these requests are submitted back to back and the method returns without waiting for
        // any reply. Each reply handler updates only its own piece of state, so none of them
        // depends on another reply arriving first.
        deviceTransaction(new DeviceGetIdentification());
        deviceTransaction(new DeviceGetUpdateData());
        deviceTransaction(new DeviceGetUpdateUrl());

        controllerTransaction(new ServoControllerGetSettings());
        // Uses the channel count rather than a fixed 8, so it sends one query per channel index,
        // for example 0 to 7 for the eight channels added in the constructor.
        for (int channel = 0; channel < getChannels().size(); channel++) {
            controllerTransaction(new ServoControllerChannelGetSettings(channel));
        }
    }

    protected void internalStop() {
    }

    private void processDeviceGenericMessage(AbstractMjcpDeviceMessage message) {
        // Reply and notification types each get a handler. The request types are not expected to
        // come in, so receiving one is logged as an error and otherwise ignored.
        switch (message.getDeviceMessageType()) {
            case GENERIC_RESPONSE:
                processGenericResponse((DeviceGenericResponse) message);
                break;

            case STATE_NOTIFICATION:
                processStateNotification((DeviceStateNotification) message);
                break;

            case GET_IDENTIFICATION_RESPONSE:
                processGetIdentificationResponse((DeviceGetIdentificationResponse) message);
                break;

            case GET_UPDATE_DATA_RESPONSE:
                processGetUpdateDataResponse((DeviceGetUpdateDataResponse) message);
                break;

            case GET_UPDATE_URL_RESPONSE:
                processGetUpdateUrlResponse((DeviceGetUpdateUrlResponse) message);
                break;

            case UPLOAD_FIRMWARE_NEXT_RESPONSE:
                processUploadFirmwareNextResponse((DeviceUploadFirmwareNextResponse) message);
                break;

            case RESET:
            case GET_IDENTIFICATION:
            case GET_UPDATE_DATA:
            case GET_UPDATE_URL:
            case UPLOAD_FIRMWARE_BEGIN:
            case UPLOAD_FIRMWARE_END:
            case UPLOAD_FIRMWARE_NEXT:
                LOGGER.error("Unexpected DEVICE MESSAGE [{}] received", message.getDeviceMessageType());
                break;
        }
    }

    /**
     * Status and error codes are only logged at debug level. Nothing reports a failed request to
     * the code that sent it.
     */
    private void processGenericResponse(DeviceGenericResponse message) {
        LOGGER.debug("Generic response STATUS [{}] / ERROR [{}]", message.getStatusCode(), message.getErrorCode());
    }

    private void processStateNotification(DeviceStateNotification message) {
        LOGGER.debug("Device state notification STATE [{}]", message.getState());
    }

    /**
     * Identification data is only read from this reply type, which internalStart requests with
     * DeviceGetIdentification.
     */
    private void processGetIdentificationResponse(DeviceGetIdentificationResponse message) {
        LOGGER.debug("Identification received");
        // Replaces the hardware information given at construction with what the device reports,
        // under the fixed vendor "calvoZa". The update adapter id built in the constructor
        // stays unchanged.
        HardwareInformation information = new HardwareInformation("calvoZa", message.getHardwareCode(), message.getHardwareDesignation(), message.getSerialNumber(), message.getHardwareVersionMajor(), message.getHardwareVersionMinor(), message.getHardwareVersionBuild());
        setHardwareInformation(information);
    }

    /**
     * The reply is handled only by passing the device-reported URL to the firmware update adapter
     * as received.
     */
    private void processGetUpdateUrlResponse(DeviceGetUpdateUrlResponse message) {
        LOGGER.debug("Update URL received : {}", message.getUpdateUrl());
        ((CalvozaFirmwareUpdateAdapter) firmwareUpdateAdapter).setUpdateUrl(message.getUpdateUrl());
    }

    private void processGetUpdateDataResponse(DeviceGetUpdateDataResponse message) {
        // The reported firmware version is stored twice: once in the update adapter's current
        // version and once as this device's FirmwareInformation.
        LOGGER.debug("Update DATA received MODE [{}] / VERSION [{}.{}.{}]", message.getUpdateMode(), message.getFirmwareVersionMajor(), message.getFirmwareVersionMinor(), message.getFirmwareVersionBuild());
        ((CalvozaFirmwareUpdateAdapter) firmwareUpdateAdapter).setCurrentVersion(message.getFirmwareVersionMajor(), message.getFirmwareVersionMinor(), message.getFirmwareVersionBuild());
        FirmwareInformation information = new FirmwareInformation(message.getFirmwareVersionMajor(), message.getFirmwareVersionMinor(), message.getFirmwareVersionBuild());
        setFirmwareInformation(information);
    }

    /**
     * Only logged here. doFirmwareUpdateNext decides success from isProcessed, not from this
     * reply.
     */
    private void processUploadFirmwareNextResponse(DeviceUploadFirmwareNextResponse message) {
        LOGGER.debug("Upload firmware next done");
    }

    private void processDeviceSpecificMessage(AbstractMjcpServoControllerMessage message) {
        // Unlike the device dispatcher, this switch has no branch for unexpected types, so any
        // other servo-controller message type is dropped without a log line.
        switch (message.getServoControllerMessageType()) {
            case GENERIC_RESPONSE:
                processGenericResponse((ServoControllerGenericResponse) message);
                break;

            case STATE_NOTIFICATION:
                processStateNotification((ServoControllerStateNotification) message);
                break;

            case GET_SETTINGS_RESPONSE:
                processGetSettingsResponse((ServoControllerGetSettingsResponse) message);
                break;

            case SET_SETTINGS_RESPONSE:
                processSetSettingsResponse((ServoControllerSetSettingsResponse) message);
                break;

            case CHANNEL_STATE_NOTIFICATION:
                processChannelStateNotification((ServoControllerChannelStateNotification) message);
                break;

            case CHANNEL_SET_SETTINGS_RESPONSE:
                processChannelSetSettingsResponse((ServoControllerChannelSetSettingsResponse) message);
                break;

            case CHANNEL_GET_SETTINGS_RESPONSE:
                processChannelGetSettingsResponse((ServoControllerChannelGetSettingsResponse) message);
                break;
        }
    }

    private void processGenericResponse(ServoControllerGenericResponse message) {
        LOGGER.debug("Servo Controller response STATUS [{}] / ERROR [{}]", message.getStatusCode(), message.getErrorCode());
    }

    private void processStateNotification(ServoControllerStateNotification message) {
        LOGGER.debug("State notification");
    }

    /**
     * Only fires the settings-changed event. The contents of the reply are not read.
     */
    private void processGetSettingsResponse(ServoControllerGetSettingsResponse message) {
        LOGGER.debug("Settings received");
        fireOnDeviceSettingsChanged();
    }

    /**
     * The settings in this reply are not applied anywhere; only a debug line records that it
     * arrived.
     */
    private void processSetSettingsResponse(ServoControllerSetSettingsResponse message) {
        LOGGER.debug("Settings set");
    }

    private void processChannelStateNotification(ServoControllerChannelStateNotification message) {
        LOGGER.debug("Channel state notification");
        // Uses the address in the message as the index into getChannels(). It loads the channel's
        // live motion state, angle, speed and current, and only then fires the controller-wide
        // state event, so listeners see the new values.
        CalvozaServoControllerChannel channel = (CalvozaServoControllerChannel) getChannels().get(message.getChannelAddress());
        channel.loadState(message.getMotionState(), message.getAngle(), message.getSpeed(), message.getCurrent());
        fireOnServoControllerStateChanged();
    }

    private void processChannelSetSettingsResponse(ServoControllerChannelSetSettingsResponse message) {
        LOGGER.debug("Channel set settings response");
        // Loads the settings the device echoes back after a set. The channel then holds the
        // reply's values, which may differ from what sendChannelSettings sent.
        CalvozaServoControllerChannel channel = (CalvozaServoControllerChannel) getChannels().get(message.getChannelAddress());
        channel.loadSettings(message.getServoChannelType(), message.getAngleRange(), message.getMinPulse(), message.getMaxPulse(), message.getServoPowerState(), message.getExpectedAngle(), message.getMinAngle(), message.getMaxAngle(), message.getForwardMotionType(), message.getForwardMotionSpeed(), message.getBackwardMotionType(), message.getBackwardMotionSpeed());
    }

    private void processChannelGetSettingsResponse(ServoControllerChannelGetSettingsResponse message) {
        LOGGER.debug("Channel get settings response");
        CalvozaServoControllerChannel channel = (CalvozaServoControllerChannel) getChannels().get(message.getChannelAddress());
        // The get reply also carries the channel types the device supports, and they are loaded
        // before the settings. The set reply carries no types, so
        // processChannelSetSettingsResponse loads only settings.
        channel.loadSupportedTypes(message.getSupportedTypes());
        channel.loadSettings(message.getServoChannelType(), message.getAngleRange(), message.getMinPulse(), message.getMaxPulse(), message.getServoPowerState(), message.getExpectedAngle(), message.getMinAngle(), message.getMaxAngle(), message.getForwardMotionType(), message.getForwardMotionSpeed(), message.getBackwardMotionType(), message.getBackwardMotionSpeed());
    }

    /**
     * These three callbacks each wake one thread waiting on transactionSyncFlag. Success, failure
     * and timeout are treated the same way.
     */
    public void onSuccess(Transaction transaction) {
        synchronized (transactionSyncFlag) {
            transactionSyncFlag.notify();
        }
    }

    public void onFailure(Transaction transaction) {
        synchronized (transactionSyncFlag) {
            transactionSyncFlag.notify();
        }
    }

    public void onTimeout(Transaction transaction) {
        synchronized (transactionSyncFlag) {
            transactionSyncFlag.notify();
        }
    }
}
