/*
 * Drives a 16-channel MJCP LED controller on a Calvoza bus. Public calls and start-up queries
 * become MJCP messages, which are wrapped in CalvozaTransactions and submitted. Replies return
 * through two listener fields: device-level ones go to processDeviceGenericMessage and
 * controller-level ones to processDeviceSpecificMessage. processReceivedMessage routes messages
 * that arrive outside a transaction in the same way. These handlers write decoded values into the
 * hardware and firmware information, the firmware update adapter and the channels. The controller
 * is also the update adapter's target, and its doFirmwareUpdate steps block until the device
 * answers or 5 s pass.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractLedController;
import com.calvoza.dcc.core.FirmwareInformation;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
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
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelSwitchOff;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerChannelSwitchOn;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller.LedControllerGetSettings;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LED controller for MJCP hardware
 * 
 * Abstraction layer for programming mjcp features. It translates API calls
 * to messages
 *
 */
public class CalvozaLedController 
extends AbstractLedController
implements TransactionListener, CalvozaUpdateTarget {

    private static Logger LOGGER = LoggerFactory.getLogger(CalvozaLedController.class);

    /**
     * This monitor is notified by the TransactionListener callbacks at the end of the class; each
     * callback wakes at most one thread waiting on it.
     */
    private Object transactionSyncFlag = new Object();
    @SuppressWarnings("unused")
    private Transaction currentTransaction = null;
    
    
    // -----------------------------------------
    // ---------- TRANSACTION LISTENERS --------
    // -----------------------------------------
    
    private TransactionListener DEVICE_LISTENER = new TransactionListener() {
        @Override
        public void onSuccess(Transaction transaction) {
            // The reply is cast to a device message and dispatched like an unsolicited one. The
            // failure and timeout callbacks below do nothing, so a lost reply leaves the earlier
            // values in place.
            AbstractMjcpDeviceMessage message = 
                    (AbstractMjcpDeviceMessage) transaction.getResponse();
            processDeviceGenericMessage(message);
        }
        
        @Override
        public void onFailure(Transaction transaction) {
            
        }
        
        @Override
        public void onTimeout(Transaction transaction) {
            
        }
    };

    /**
     * The response must be an AbstractMjcpLedControllerMessage.
     */
    private TransactionListener LED_CONTROLLER_LISTENER = new TransactionListener() {
        @Override
        public void onSuccess(Transaction transaction) {
            // A reply follows the same path as an unsolicited controller message. Failed or
            // timed-out transactions change nothing.
            AbstractMjcpLedControllerMessage message = 
                    (AbstractMjcpLedControllerMessage) transaction.getResponse();
            processDeviceSpecificMessage(message);
        }
        
        @Override
        public void onFailure(Transaction transaction) {
            
        }
        
        @Override
        public void onTimeout(Transaction transaction) {
            
        }
    };

    /**
     * setUpdateTarget(this) has to run after super(), because this cannot be passed to the
     * adapter's constructor inside the super() arguments.
     */
    public CalvozaLedController(
            CalvozaBus bus,
            int address,
            int powerSupplyBus,
            int powerSupplyAddress,
            HardwareInformation hardwareInformation) {
        
        // hardwareInformation must not be null, because its serial number builds the update
        // adapter's identifiers. Example: serial 1234 and designation X give "CALVOZA:1234" and
        // "[1234] X".
        super(
            bus,
            address,
            powerSupplyBus,
            powerSupplyAddress, 
            true,
            hardwareInformation,
            new CalvozaFirmwareUpdateAdapter(
                "CALVOZA:" + hardwareInformation.getSerialNumber(),
                "[" + hardwareInformation.getSerialNumber() + "] " + 
                hardwareInformation.getDesignation()));
        
        ((CalvozaFirmwareUpdateAdapter) firmwareUpdateAdapter)
                        .setUpdateTarget(this);
        // register 16 channels
        addChannel(new CalvozaLedControllerChannel(this, 0));
        // Channels are added in address order 0 to 15. internalStart's loop over
        // getChannels().size() therefore requests settings for addresses 0 to 15, and replies look
        // up channels by the address they carry.
        addChannel(new CalvozaLedControllerChannel(this, 1));
        addChannel(new CalvozaLedControllerChannel(this, 2));
        addChannel(new CalvozaLedControllerChannel(this, 3));
        addChannel(new CalvozaLedControllerChannel(this, 4));
        addChannel(new CalvozaLedControllerChannel(this, 5));
        addChannel(new CalvozaLedControllerChannel(this, 6));
        addChannel(new CalvozaLedControllerChannel(this, 7));
        addChannel(new CalvozaLedControllerChannel(this, 8));
        addChannel(new CalvozaLedControllerChannel(this, 9));
        addChannel(new CalvozaLedControllerChannel(this, 10));
        addChannel(new CalvozaLedControllerChannel(this, 11));
        addChannel(new CalvozaLedControllerChannel(this, 12));
        addChannel(new CalvozaLedControllerChannel(this, 13));
        addChannel(new CalvozaLedControllerChannel(this, 14));
        addChannel(new CalvozaLedControllerChannel(this, 15));
    }

    @Override
    public boolean isReady() {
        // Readiness follows the gateway. The bus's gateway must be a CalvozaGateway, or this
        // cast throws.
        return ((CalvozaGateway) getBus().getGateway()).isReady();
    }

    /**
     * The begin message is submitted with no listener, and the call blocks for up to 5000 ms. An
     * interrupt returns false; otherwise the result reports only whether the transaction was
     * processed, not the device's status code.
     */
    @Override
    public boolean doFirmwareUpdateBegin(int versionMajor, 
            int versionMinor, int versionBuild) {
        CalvozaTransaction transaction = 
                new CalvozaTransaction(
                        null, 
                        new DeviceUploadFirmwareBegin(
                                versionMajor, versionMinor, versionBuild), 
                        5000L);
        submit(transaction);
        synchronized(transaction) {
            try {
                // wait for the device to acknowledge before going on
                transaction.wait(5000L);
            }
            catch (InterruptedException e) {
                return false;
            }
        }
        return transaction.isProcessed();
    }

    /**
     * Unlike begin and next, end checks the device's verdict. It returns false when awaitResponse
     * yields null, a message other than DeviceGenericResponse, or a status other than OK.
     */
    @Override
    public boolean doFirmwareUpdateEnd(int overallSize, int crc32) {
        CalvozaTransaction transaction = 
                new CalvozaTransaction(
                        null, 
                        new DeviceUploadFirmwareEnd(
                                overallSize, crc32), 
                        5000L);
        submit(transaction);
        // The device answers the end with its verdict on the image size and CRC-32.
        return transaction.awaitResponse() instanceof DeviceGenericResponse response && response.getStatusCode() == DeviceStatusCode.OK;
    }

    /**
     * Each chunk goes out in its own transaction, and the call returns only after that transaction
     * is processed, 5000 ms pass or the thread is interrupted, so each call sends one chunk and
     * waits for it.
     */
    @Override
    public boolean doFirmwareUpdateNext(byte[] buffer) {
        CalvozaTransaction transaction = 
                new CalvozaTransaction(
                        null, 
                        new DeviceUploadFirmwareNext(buffer), 
                        5000L);
        submit(transaction);
        synchronized(transaction) {
            try {
                // wait for the device to acknowledge before sending next buffer
                transaction.wait(5000L);
            }
            catch (InterruptedException e) {
                return false;
            }
        }
        return transaction.isProcessed();
    }

    // -----------------------------------------
    // ---------------- PUBLIC API -------------
    // -----------------------------------------
    
    public void sendChannelSettings(CalvozaLedControllerChannel channel) {
        // The channel's current local values are sent. The device's CHANNEL_SET_SETTINGS_RESPONSE
        // is then loaded back into the channel by processChannelSetSettingsResponse, so the
        // channel ends up holding what the device reports.
        LedControllerChannelSetSettings message = 
                new LedControllerChannelSetSettings(
                        channel.getAddress(),
                        channel.getLedChannelType(),
                        channel.getOnLevel(),
                        channel.getSubLevel(),
                        channel.isRandomOnDelayEnabled(),
                        channel.getOnDelayMin(), 
                        channel.getOnDelayMax(),
                        channel.isRandomOffDelayEnabled(), 
                        channel.getOffDelayMin(), 
                        channel.getOffDelayMax());
        controllerTransaction(message);
    }
    
    /**
     * Only the channel address is sent, and the reply is dispatched through
     * LED_CONTROLLER_LISTENER.
     */
    public void sendChannelSwitchOn(CalvozaLedControllerChannel channel) {
        LedControllerChannelSwitchOn message = 
                new LedControllerChannelSwitchOn(channel.getAddress());
        controllerTransaction(message);
    }

    /**
     * Works like switch-on, but sends the switch-off message.
     */
    public void sendChannelSwitchOff(CalvozaLedControllerChannel channel) {
        LedControllerChannelSwitchOff message = 
                new LedControllerChannelSwitchOff(channel.getAddress());
        controllerTransaction(message);
    }

    // -----------------------------------------
    // ----------------- UTITLITIES ------------
    // -----------------------------------------
    
    private void deviceTransaction(AbstractMjcpDeviceMessage message) {
        // Device-level requests use a 1000 ms timeout and DEVICE_LISTENER, so their replies reach
        // processDeviceGenericMessage.
        CalvozaTransaction transaction = 
                new CalvozaTransaction(
                        DEVICE_LISTENER, 
                        message, 
                        1000L);
        submit(transaction);
    }

    private void controllerTransaction(AbstractMjcpLedControllerMessage message) {
        // Controller requests use LED_CONTROLLER_LISTENER, whose cast requires the reply to be a
        // controller message.
        CalvozaTransaction transaction = 
                new CalvozaTransaction(
                        LED_CONTROLLER_LISTENER, 
                        message, 
                        1000L);
        submit(transaction);
    }

    private void trackDriverTransaction(AbstractMjcpTrackDriverMessage message) {
        CalvozaTransaction transaction = 
                new CalvozaTransaction(
                        LED_CONTROLLER_LISTENER, 
                        message, 
                        1000L);
        submit(transaction);
    }

    // -----------------------------------------
    // ---------------- METHODS ----------------
    // -----------------------------------------
    
    @Override
    public void processReceivedMessage(Message source) {
        // This is the entry point for messages arriving outside a transaction. The cast assumes
        // every message here is MJCP, and device types other than DEVICE and LED_CONTROLLER are
        // dropped.
        AbstractMjcpMessage mjcp = (AbstractMjcpMessage) source;
        switch (mjcp.getDeviceType()) {
        case DEVICE:
            // process
            processDeviceGenericMessage((AbstractMjcpDeviceMessage) mjcp);
            break;
        case LED_CONTROLLER:
            processDeviceSpecificMessage((AbstractMjcpLedControllerMessage) mjcp);
            break;
        default:
            break;
        }
    }

    /**
     * Start-up queries are queued in order: identification, firmware update data, update URL,
     * controller settings, then one settings request per registered channel. None of them is
     * waited on; their replies fill in the hardware information, firmware data, update adapter and
     * channels as they arrive.
     */
    @Override
    protected void internalStart() {
        // get identification
        deviceTransaction(
                new DeviceGetIdentification());
        // get update information
        deviceTransaction(
                new DeviceGetUpdateData());
        deviceTransaction(
                new DeviceGetUpdateUrl());
        // get controller settings
        controllerTransaction(
                new LedControllerGetSettings(0, 0, 0));
        // get channels settings
        for (int channel = 0; channel < getChannels().size(); channel++) {
            controllerTransaction(
                    new LedControllerChannelGetSettings(channel));
        }
    }

    @Override
    protected void internalStop() {
    }

    // -----------------------------------------
    // ---------- MESSAGES PROCESSING ----------
    // -----------------------------------------
    
    private void processDeviceGenericMessage(AbstractMjcpDeviceMessage message) {
        // Responses and notifications go to their handlers. Request types coming from the device
        // are logged as errors, and any other type is ignored.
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
        // request cases
        case GET_IDENTIFICATION:
        case GET_UPDATE_DATA:
        case GET_UPDATE_URL:
        case RESET:
        case UPLOAD_FIRMWARE_BEGIN:
        case UPLOAD_FIRMWARE_END:
        case UPLOAD_FIRMWARE_NEXT:
            LOGGER.error("Unexpected DEVICE MESSAGE [{}] received", message.getDeviceMessageType());
            break;
        default:
            break;
        }
    }

    private void processGenericResponse(DeviceGenericResponse message) {
        LOGGER.debug("Generic response STATUS [{}] / ERROR [{}]", 
                message.getStatusCode(), message.getErrorCode());
    }
    
    private void processStateNotification(DeviceStateNotification message) {
        LOGGER.debug("Device state notification STATE [{}]", message.getState());
    }
    
    private void processGetIdentificationResponse(DeviceGetIdentificationResponse message) {
        LOGGER.debug("Identification received");
        // The hardware information is replaced with what the device reports. The update adapter
        // keeps the identifiers built in the constructor from the earlier information.
        HardwareInformation information = new HardwareInformation(
                "calvoZa",
                message.getHardwareCode(), 
                message.getHardwareDesignation(), 
                message.getSerialNumber(), 
                message.getHardwareVersionMajor(), 
                message.getHardwareVersionMinor(),
                message.getHardwareVersionBuild());
        setHardwareInformation(information);
    }
    
    /**
     * The URL is handed to the update adapter; the cast relies on the adapter type created in the
     * constructor.
     */
    private void processGetUpdateUrlResponse(DeviceGetUpdateUrlResponse message) {
        LOGGER.debug("Update URL received : {}", message.getUpdateUrl());
        ((CalvozaFirmwareUpdateAdapter) firmwareUpdateAdapter).setUpdateUrl(
                message.getUpdateUrl());
    }

    /**
     * The same version triple goes to the update adapter as its current version and to the
     * controller as its firmware information.
     */
    private void processGetUpdateDataResponse(DeviceGetUpdateDataResponse message) {
        LOGGER.debug("Update DATA received MODE [{}] / VERSION [{}.{}.{}]", 
                message.getUpdateMode(), 
                message.getFirmwareVersionMajor(), 
                message.getFirmwareVersionMinor(),
                message.getFirmwareVersionBuild());
        ((CalvozaFirmwareUpdateAdapter) firmwareUpdateAdapter).setCurrentVersion(
                message.getFirmwareVersionMajor(), 
                message.getFirmwareVersionMinor(),
                message.getFirmwareVersionBuild());
        FirmwareInformation information = 
                new FirmwareInformation(
                        message.getFirmwareVersionMajor(), 
                        message.getFirmwareVersionMinor(), 
                        message.getFirmwareVersionBuild());
        setFirmwareInformation(information);
    }

    private void processUploadFirmwareNextResponse(DeviceUploadFirmwareNextResponse message) {
        LOGGER.debug("Upload firmware next done");
    }

    /**
     * Only four controller message types are handled. All others, including controller requests,
     * are ignored without logging.
     */
    private void processDeviceSpecificMessage(AbstractMjcpLedControllerMessage message) {
        switch(message.getLedControllerMessageType()) {
        case GENERIC_RESPONSE:
            processGenericResponse((LedControllerGenericResponse) message);
            break;
        case CHANNEL_STATE_NOTIFICATION:
            processChannelStateNotification((LedControllerChannelStateNotification) message);
            break;
        case CHANNEL_SET_SETTINGS_RESPONSE:
            processChannelSetSettingsResponse((LedControllerChannelSetSettingsResponse) message);
            break;
        case CHANNEL_GET_SETTINGS_RESPONSE:
            processChannelGetSettingsResponse((LedControllerChannelGetSettingsResponse) message);
            break;
        default:
            break;
        }
    }

    /**
     * The reply's channel address selects the channel, and the supported types are loaded before
     * the settings.
     */
    private void processChannelGetSettingsResponse(LedControllerChannelGetSettingsResponse message) {
        LOGGER.debug("Settings received");
        // retrieve channel
        CalvozaLedControllerChannel channel = 
                (CalvozaLedControllerChannel) getChannels().get(
                        message.getChannelAddress());
        channel.loadSupportedTypes(
                message.getSupportedTypes());
        channel.loadSettings(
                message.getLedChannelType(), 
                message.getOnLevelMax(), 
                message.getOnLevel(),
                message.isSubLevelEnabled(),
                message.getSubLevelMax(), 
                message.getSubLevel(), 
                message.isRandomOnDelayEnabled(), 
                message.getOnDelayMin(), 
                message.getOnDelayMax(), 
                message.isRandomOffDelayEnabled(), 
                message.getOffDelayMin(), 
                message.getOffDelayMax());
    }

    /**
     * The set-settings reply carries a full set of settings, which overwrite the channel's local
     * values. Supported types are not reloaded here.
     */
    private void processChannelSetSettingsResponse(LedControllerChannelSetSettingsResponse message) {
        LOGGER.debug("Settings set");
        // retrieve channel
        CalvozaLedControllerChannel channel = 
                (CalvozaLedControllerChannel) getChannels().get(
                        message.getChannelAddress());
        channel.loadSettings(
                message.getLedChannelType(), 
                message.getOnLevelMax(), 
                message.getOnLevel(),
                message.isSubLevelEnabled(),
                message.getSubLevelMax(), 
                message.getSubLevel(), 
                message.isRandomOnDelayEnabled(), 
                message.getOnDelayMin(), 
                message.getOnDelayMax(), 
                message.isRandomOffDelayEnabled(), 
                message.getOffDelayMin(), 
                message.getOffDelayMax());
    }

    /**
     * A controller-level generic response is only logged; no channel is changed.
     */
    private void processGenericResponse(LedControllerGenericResponse message) {
        LOGGER.debug("Led Controller response STATUS [{}] / ERROR [{}]", 
                message.getStatusCode(), message.getErrorCode());
    }

    /**
     * The reported state is loaded into the addressed channel before listeners are fired, so they
     * see the new state.
     */
    private void processChannelStateNotification(LedControllerChannelStateNotification message) {
        LOGGER.debug("State notification");
        // retrieve concerned channel
        CalvozaLedControllerChannel channel = 
                (CalvozaLedControllerChannel) getChannels().get(
                        message.getChannelAddress());
        // load state
        channel.loadState(message.getChannelState());
        fireOnLedControllerStateChanged();
    }
    
    //
    // -----------------------------------------
    // ---------- DUMMY TRANSACTION HANDLERS ---
    // ---- USED TO FREE WAIT IF NEEDED --------
    // -----------------------------------------
    //
    @Override
    public void onSuccess(Transaction transaction) {
        // Each of the three callbacks does only this: it notifies one thread waiting on
        // transactionSyncFlag, whatever the transaction's outcome.
        synchronized(transactionSyncFlag) {
            transactionSyncFlag.notify();
        }
    }

    @Override
    public void onFailure(Transaction transaction) {
        synchronized(transactionSyncFlag) {
            transactionSyncFlag.notify();
        }
    }

    @Override
    public void onTimeout(Transaction transaction) {
        synchronized(transactionSyncFlag) {
            transactionSyncFlag.notify();
        }
    }
}
