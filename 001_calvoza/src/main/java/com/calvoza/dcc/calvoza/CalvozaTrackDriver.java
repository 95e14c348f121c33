/*
 * Drives one track driver device over a bus by wrapping MJCP messages in transactions. Every
 * reply, whether it comes through a listener or through processReceivedMessage, goes to one of two
 * dispatchers: one for generic device messages and one for track-driver messages. Start-up sends
 * four queries whose replies fill in the hardware information, the firmware information, the
 * update adapter and the capability flags. Configuration-variable access picks main-track or
 * programming-track messages from the last reported DCC state. It then runs them through a
 * blocking programmer transaction that waits on a shared monitor. Firmware upload steps also block
 * their caller for up to five seconds each.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractTrackDriver;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderController;
import com.calvoza.dcc.core.FirmwareInformation;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.ProgrammerException;
import com.calvoza.dcc.core.SpeedStepMode;
import com.calvoza.dcc.core.TrackDriverCapability;
import com.calvoza.dcc.core.TrackDriverCapabilityType;
import com.calvoza.dcc.core.TrackDriverParameter;
import com.calvoza.dcc.core.TrackDriverSensor;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackDriverMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceStatusCode;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.TransactionResultCode;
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
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverEnterOffMode;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverEnterOperationMode;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverEnterServiceMode;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverOperationReadCV;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverOperationReadCVResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverOperationWriteCV;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverOperationWriteCVResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverServiceReadCV;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverServiceReadCVResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverServiceWriteCV;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverServiceWriteCVResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverSetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverStateNotification;

import java.util.EnumSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as its own TransactionListener only for programmer transactions, whose three callbacks at
 * the end just wake the waiting thread; device and track-driver queries use the two anonymous
 * listeners instead. It is registered as update target with the firmware update adapter in the
 * constructor.
 */
public class CalvozaTrackDriver extends AbstractTrackDriver implements TransactionListener, CalvozaUpdateTarget
{
    private static Logger LOGGER = LoggerFactory.getLogger(CalvozaTrackDriver.class);

    /**
     * Each sensor is bound to this driver and to one parameter when the driver is built, and is
     * handed out by the getters below.
     */
    private TrackDriverSensor dccBandwidthSensor = new TrackDriverSensor(this, TrackDriverParameter.DCC_BANDWIDTH);
    private TrackDriverSensor railcomBandwidthSensor = new TrackDriverSensor(this, TrackDriverParameter.RAILCOM_BANDWIDTH);
    private TrackDriverSensor railcomQualitySensor = new TrackDriverSensor(this, TrackDriverParameter.RAILCOM_QUALITY);

    /**
     * Monitor shared by programmerTransaction and the three listener callbacks: the callbacks
     * notify it so that the polling wait can end as soon as a programmer transaction completes.
     */
    private Object transactionSyncFlag = new Object();
    /**
     * Programmer transaction being awaited; set just before submit and reset to null once its
     * response has been read.
     */
    private Transaction currentTransaction = null;

    /**
     * Listener for transactions sent by deviceTransaction: a successful reply goes to the same
     * dispatcher as unsolicited device messages, while failures and timeouts are dropped without
     * any log entry.
     */
    private TransactionListener DEVICE_LISTENER = new TransactionListener() {

        @Override
        public void onSuccess(Transaction transaction)
        {
            // The cast requires the reply to be a device message; any other type would raise
            // ClassCastException inside the callback.
            AbstractMjcpDeviceMessage message = (AbstractMjcpDeviceMessage)transaction.getResponse();
            processDeviceGenericMessage(message);
        }

        @Override
        public void onFailure(Transaction transaction)
        {
        }

        @Override
        public void onTimeout(Transaction transaction)
        {
        }
    };

    /**
     * Listener for transactions sent by trackDriverTransaction; like the device listener, it
     * handles only successful replies and ignores failures and timeouts.
     */
    private TransactionListener TRACK_DRIVER_LISTENER = new TransactionListener() {

        @Override
        public void onSuccess(Transaction transaction)
        {
            AbstractMjcpTrackDriverMessage message = (AbstractMjcpTrackDriverMessage)transaction.getResponse();
            processDeviceSpecificMessage(message);
        }

        @Override
        public void onFailure(Transaction transaction)
        {
        }

        @Override
        public void onTimeout(Transaction transaction)
        {
        }
    };

    /**
     * The constructor dereferences hardwareInformation, the bus, its gateway and the gateway
     * identification, so all of them must be non-null. After super stores the adapter, the driver
     * registers itself as that adapter's update target; the cast relies on the adapter being the
     * one built here.
     */
    public CalvozaTrackDriver(CalvozaBus bus, int address, int powerSupplyBus, int powerSupplyAddress,
                                 HardwareInformation hardwareInformation, TrackDriverCapability[] capabilities)
    {
        // The update adapter is keyed by "CALVOZA:" plus the serial number. Its label joins the
        // gateway designation and the hardware designation with " : ".
        super(bus, address, powerSupplyBus, powerSupplyAddress, false, capabilities, hardwareInformation,
                                                                new CalvozaFirmwareUpdateAdapter("CALVOZA:" + hardwareInformation.getSerialNumber(),
                                                                                                    bus.getGateway().getIdentification().getDesignation() + " : " + hardwareInformation.getDesignation()));

        ((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setUpdateTarget(this);
    }

    public TrackDriverSensor getDccBandwidthSensor()
    {
        return dccBandwidthSensor;
    }

    public TrackDriverSensor getRailcomBandwidthSensor()
    {
        return railcomBandwidthSensor;
    }

    public TrackDriverSensor getRailcomQualitySensor()
    {
        return railcomQualitySensor;
    }

    /**
     * Collects the types of all enabled capabilities into one set and sends it in a single
     * set-settings transaction. Disabled capabilities are simply absent, so the device gets the
     * whole desired set rather than changes. Example: three capabilities with only the second
     * enabled send a set holding one type. The reply is only logged.
     */
    @Override
    protected void applyCapabilities()
    {
        LOGGER.debug("Applying capabilities");

        // Starting from an empty set means that with no capability enabled the device is still
        // sent a set, an empty one.
        EnumSet<TrackDriverCapabilityType> enabledCapabilities = EnumSet.noneOf(TrackDriverCapabilityType.class);

        for(TrackDriverCapability item : capabilities)
        {
            if(item.isEnabled()==true)
            {
                enabledCapabilities.add(item.getType());
            }
        }

        trackDriverTransaction(new TrackDriverSetSettings(enabledCapabilities));
    }

    @Override
    public boolean isReady()
    {
        // Readiness follows the gateway only; the cast assumes the bus gateway is a
        // `CalvozaGateway`.
        return ((CalvozaGateway)getBus().getGateway()).isReady();
    }

    /**
     * Sends the begin message with no listener and blocks for up to 5000 ms. The result is whether
     * the transaction counts as processed after the wait, and an interrupt returns false at once.
     */
    @Override
    public boolean doFirmwareUpdateBegin(int versionMajor, int versionMinor, int versionBuild)
    {
        // With no listener, the outcome is read from tx itself instead of a callback; the
        // transaction timeout and the wait below both use 5000 ms.
        CalvozaTransaction tx = new CalvozaTransaction(null, new DeviceUploadFirmwareBegin(versionMajor, versionMinor, versionBuild), 5000);
        submit(tx);

        // Holding tx's monitor is required by wait. Because the result comes from isProcessed,
        // completion is reported the same way whether the wait ended by a notify or by running
        // out.
        synchronized (tx)
        {
            try
            {
                tx.wait(5000);
            }
            catch (InterruptedException e)
            {
                return false;
            }

            return tx.isProcessed();
        }
    }

    /**
     * Waits for the device's verdict on the image size and CRC-32.
     */
    @Override
    public boolean doFirmwareUpdateEnd(int overallSize, int crc32)
    {
        CalvozaTransaction tx = new CalvozaTransaction(null, new DeviceUploadFirmwareEnd(overallSize, crc32), 5000);
        submit(tx);

        // Pattern matching binds the reply only when it is a DeviceGenericResponse, so a null
        // reply, any other message type or any status other than OK all yield false.
        return tx.awaitResponse() instanceof DeviceGenericResponse response && response.getStatusCode() == DeviceStatusCode.OK;
    }

    /**
     * Same blocking pattern as the begin step, for one chunk of image bytes. Success means only
     * that the transaction was processed; the content of the device's next-response is not
     * inspected here.
     */
    @Override
    public boolean doFirmwareUpdateNext(byte[] buffer)
    {
        CalvozaTransaction tx = new CalvozaTransaction(null, new DeviceUploadFirmwareNext(buffer), 5000);
        submit(tx);

        synchronized (tx)
        {
            try
            {
                tx.wait(5000);
            }
            catch (InterruptedException e)
            {
                return false;
            }

            return tx.isProcessed();
        }
    }

    /**
     * Mode changes are fire-and-forget: each method returns once its message is submitted. The
     * driver's DCC state changes only when a track-driver state notification arrives.
     */
    @Override
    public void internalEnterOffMode()
    {
        trackDriverTransaction(new TrackDriverEnterOffMode());
    }

    @Override
    public void internalEnterOperationMode()
    {
        trackDriverTransaction(new TrackDriverEnterOperationMode());
    }

    @Override
    public void internalEnterServiceMode()
    {
        trackDriverTransaction(new TrackDriverEnterServiceMode());
    }

    /**
     * The access path is chosen from the last DCC state the device reported: on the main track the
     * decoder address is sent, on the programming track it is ignored. In UNKNOWN or OFF, and in
     * any state not listed, the result is null with no exception, so callers must treat null as no
     * value.
     */
    @Override
    public Integer readConfigurationVariable(Address address, ConfigurationVariableIdentification identification) throws ProgrammerException
    {
        switch (getTrackDriverDccState())
        {
            case UNKNOWN:
            case OFF:
            {
                return null;
            }

            case OPERATION:
            {
                return operationReadConfigurationVariable(address, identification);
            }

            case SERVICE:
            {
                return serviceReadConfigurationVariable(identification);
            }
        }

        return null;
    }

    /**
     * Only OPERATION and SERVICE send anything; in any other state the call returns normally with
     * nothing written and no exception.
     */
    @Override
    public void writeConfigurationVariable(Address address, ConfigurationVariableIdentification identification, Integer value) throws ProgrammerException
    {
        switch (getTrackDriverDccState())
        {
            case OPERATION:
            {
                operationWriteConfigurationVariable(address, identification, value);
                break;
            }

            case SERVICE:
            {
                serviceWriteConfigurationVariable(identification, value);
                break;
            }
        }
    }

    /**
     * An existing controller for the address is reused, and in that case the given speed step mode
     * and RailCom flag are ignored; otherwise a new one is created and registered. Example:
     * allocating address 3 twice returns the same instance both times.
     */
    @Override
    public DecoderController allocateDecoderController(Address address, SpeedStepMode speedStepMode, boolean railcomEnabled)
    {
        DecoderController result = getDecoderController(address);
        if (result != null)
        {
            return result;
        }

        result = new CalvozaDecoderController(this, address, speedStepMode, railcomEnabled);
        addDecoderController(result);

        return result;
    }

    /**
     * Drops the controller, so a later allocate for the same address makes a new one, and deletes
     * the vehicle on the device.
     */
    @Override
    public void releaseDecoderController(DecoderController decoderController)
    {
        // Removal comes first, so the controller can no longer be found by address when its unbind
        // is sent; the cast requires a controller made by allocateDecoderController.
        removeDecoderController(decoderController);
        ((CalvozaDecoderController)decoderController).sendUnbind();
    }

    /**
     * Fire-and-forget with a 1000 ms timeout. The reply is handled later by DEVICE_LISTENER, so
     * callers get no result and a failed transaction passes without notice.
     */
    private void deviceTransaction(AbstractMjcpDeviceMessage message)
    {
        CalvozaTransaction tx = new CalvozaTransaction(DEVICE_LISTENER, message, 1000);
        submit(tx);
    }

    /**
     * Same as deviceTransaction, but replies are routed to the track-driver dispatcher through
     * TRACK_DRIVER_LISTENER.
     */
    private void trackDriverTransaction(AbstractMjcpTrackDriverMessage message)
    {
        CalvozaTransaction tx = new CalvozaTransaction(TRACK_DRIVER_LISTENER, message, 1000);
        submit(tx);
    }

    /**
     * Dispatches a message handed in by the bus on its device-type field, to the same handlers the
     * listeners use. A state notification is therefore treated the same way whichever path it
     * takes. Any device type other than the two cases is ignored, and the first cast requires an
     * MJCP message.
     */
    @Override
    public void processReceivedMessage(Message source)
    {
        AbstractMjcpMessage mjcp = (AbstractMjcpMessage)source;

        switch(mjcp.getDeviceType())
        {
            case DEVICE:
            {
                processDeviceGenericMessage((AbstractMjcpDeviceMessage)mjcp);
                break;
            }
            case TRACK_DRIVER:
            {
                processDeviceSpecificMessage((AbstractMjcpTrackDriverMessage)mjcp);
                break;
            }
        }
    }

    /**
     * Queues four queries in this order and returns before any reply arrives. Hardware
     * information, firmware version, update URL and capability flags are filled in later by the
     * response handlers; if one of these transactions fails or times out, its data is simply not
     * set.
     */
    @Override
    protected void internalStart()
    {
        deviceTransaction(new DeviceGetIdentification());
        deviceTransaction(new DeviceGetUpdateData());
        deviceTransaction(new DeviceGetUpdateUrl());
        trackDriverTransaction(new TrackDriverGetSettings());
    }

    /**
     * Stopping does nothing here; transactions already submitted are not cancelled.
     */
    @Override
    protected void internalStop()
    {
    }

    /**
     * Reply and notification types go to their handlers. Request types are logged as errors, since
     * only replies and notifications are expected on this side, and any type not listed falls
     * through without effect.
     */
    private void processDeviceGenericMessage(AbstractMjcpDeviceMessage message)
    {
        switch(message.getDeviceMessageType())
        {
            case GENERIC_RESPONSE:
            {
                processGenericResponse((DeviceGenericResponse)message);
                break;
            }
            case STATE_NOTIFICATION:
            {
                processStateNotification((DeviceStateNotification)message);
                break;
            }
            case GET_IDENTIFICATION_RESPONSE:
            {
                processGetIdentificationResponse((DeviceGetIdentificationResponse)message);
                break;
            }
            case GET_UPDATE_DATA_RESPONSE:
            {
                processGetUpdateDataResponse((DeviceGetUpdateDataResponse) message);
                break;
            }
            case GET_UPDATE_URL_RESPONSE:
            {
                processGetUpdateUrlResponse((DeviceGetUpdateUrlResponse) message);
                break;
            }
            case UPLOAD_FIRMWARE_NEXT_RESPONSE:
            {
                processUploadFirmwareNextResponse((DeviceUploadFirmwareNextResponse)message);
                break;
            }

            case GET_IDENTIFICATION:
            case GET_UPDATE_DATA:
            case GET_UPDATE_URL:
            case RESET:
            case UPLOAD_FIRMWARE_BEGIN:
            case UPLOAD_FIRMWARE_END:
            case UPLOAD_FIRMWARE_NEXT:
            {
                LOGGER.error("Unexpected DEVICE MESSAGE [{}] received", message.getDeviceMessageType());
                break;
            }
        }
    }

    /**
     * Generic device responses and device state notifications are only logged; they change no
     * driver state.
     */
    private void processGenericResponse(DeviceGenericResponse message)
    {
        LOGGER.debug("Generic response STATUS [{}] / ERROR [{}]", message.getStatusCode(), message.getErrorCode());
    }

    private void processStateNotification(DeviceStateNotification message)
    {
        LOGGER.debug("Device state notification STATE [{}]", message.getState());
    }

    /**
     * Replaces the hardware information given to the constructor with what the device reports. The
     * first value is a fixed string, and the rest come from the reply.
     */
    private void processGetIdentificationResponse(DeviceGetIdentificationResponse message)
    {
        LOGGER.debug("Identification received");

        HardwareInformation information = new HardwareInformation("calvoZa",
                                                                  message.getHardwareCode(),
                                                                  message.getHardwareDesignation(),
                                                                  message.getSerialNumber(),
                                                                  message.getHardwareVersionMajor(),
                                                                  message.getHardwareVersionMinor(),
                                                                  message.getHardwareVersionBuild());

        setHardwareInformation(information);
    }

    /**
     * Hands the reported URL to the update adapter; the cast relies on the adapter built in the
     * constructor.
     */
    private void processGetUpdateUrlResponse(DeviceGetUpdateUrlResponse message)
    {
        LOGGER.debug("Update URL received : {}", message.getUpdateUrl());

        ((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setUpdateUrl(message.getUpdateUrl());
    }

    /**
     * The version is stored twice, as the adapter's current version and as the driver's firmware
     * information. Example: a reply of 1.4.12 sets both to 1.4.12. The update mode is only logged.
     */
    private void processGetUpdateDataResponse(DeviceGetUpdateDataResponse message)
    {
        LOGGER.debug("Update DATA received MODE [{}] / VERSION [{}.{}.{}]",
                     message.getUpdateMode(),
                     message.getFirmwareVersionMajor(),
                     message.getFirmwareVersionMinor(),
                     message.getFirmwareVersionBuild());

        ((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setCurrentVersion(message.getFirmwareVersionMajor(),
                                                                                   message.getFirmwareVersionMinor(),
                                                                                   message.getFirmwareVersionBuild());

        FirmwareInformation information = new FirmwareInformation(message.getFirmwareVersionMajor(),
                                                                  message.getFirmwareVersionMinor(),
                                                                  message.getFirmwareVersionBuild());

        setFirmwareInformation(information);
    }

    private void processUploadFirmwareNextResponse(DeviceUploadFirmwareNextResponse message)
    {
        LOGGER.debug("Upload firmware next done");
    }

    /**
     * Only the four reply and notification kinds are handled, and any other track-driver message
     * type is ignored. CV read and write replies never come here through TRACK_DRIVER_LISTENER,
     * since programmer transactions use this driver as their listener.
     */
    private void processDeviceSpecificMessage(AbstractMjcpTrackDriverMessage message)
    {
        switch(message.getTrackDriverMessageType())
        {
            case GENERIC_RESPONSE:
            {
                processGenericResponse((TrackDriverGenericResponse)message);
                break;
            }
            case STATE_NOTIFICATION:
            {
                processStateNotification((TrackDriverStateNotification)message);
                break;
            }
            case GET_SETTINGS_RESPONSE:
            {
                processGetSettingsResponse((TrackDriverGetSettingsResponse)message);
                break;
            }
            case SET_SETTINGS_RESPONSE:
            {
                processSetSettingsResponse((TrackDriverSetSettingsResponse)message);
                break;
            }
        }
    }

    private void processGenericResponse(TrackDriverGenericResponse message)
    {
        LOGGER.debug("Track driver response STATUS [{}] / ERROR [{}]", message.getStatusCode(), message.getErrorCode());
    }

    /**
     * Within this class this is the only place the DCC, RailCom and programmer states are set.
     * Configuration-variable access therefore follows the most recent notification.
     */
    private void processStateNotification(TrackDriverStateNotification message)
    {
        LOGGER.debug("Track driver state notification DCC [{}] / RAILCOM [{}] / PROGRAMMER [{}]",
                     message.getDccState(),
                     message.getRailcomState(),
                     message.getProgrammerState());

        setTrackDriverDccState(message.getDccState());
        setTrackDriverRailcomState(message.getRailcomState());
        setProgrammerState(message.getProgrammerState());
    }

    /**
     * Mirrors applyCapabilities in reverse: each known capability is enabled exactly when its type
     * is in the reply's set. Types with no matching capability are ignored, and capabilities
     * missing from the set become disabled. Example: capabilities A and B with a reply of {B}
     * leave A disabled and B enabled. Listeners are then told that the settings changed.
     */
    private void processGetSettingsResponse(TrackDriverGetSettingsResponse message)
    {
        LOGGER.debug("Settings received");

        EnumSet<TrackDriverCapabilityType> enabledCapabilities = message.getEnabledCapabilities();

        for(TrackDriverCapability item : capabilities)
        {
            item.setEnabled(enabledCapabilities.contains(item.getType()));
        }

        fireOnDeviceSettingsChanged();
    }

    private void processSetSettingsResponse(TrackDriverSetSettingsResponse message)
    {
        LOGGER.debug("Settings set");
    }

    /**
     * Submits a query with this driver as listener and polls in 10 ms steps until the transaction
     * is processed or the budget runs out. The budget counts wait calls rather than measured time:
     * 5000 ms allows at most 500 waits of up to 10 ms each. The result is the response stored on
     * the transaction, which the CV methods check for null.
     */
    protected Message programmerTransaction(Message query, long timeout)
    {
        Message response;

        synchronized (transactionSyncFlag)
        {
            // The listener is this driver, so onSuccess, onFailure and onTimeout below all just
            // notify transactionSyncFlag.
            currentTransaction = new CalvozaTransaction(this, query, timeout);
            submit(currentTransaction);

            long remaining = timeout;
            try
            {
                // A notify that arrives between checks is not lost, because isProcessed is checked
                // again after every wait of at most 10 ms.
                while ((remaining > 0) && (currentTransaction.isProcessed() == false))
                {
                    transactionSyncFlag.wait(10);
                    remaining -= 10;
                }
            }
            catch (InterruptedException e)
            {
                // interruption just ends the wait early
            }

            // Read even after a timeout or an interrupt; the CV methods then turn a null into
            // ProgrammerException.
            response = currentTransaction.getResponse();
            currentTransaction = null;
        }

        return response;
    }

    /**
     * Used only for programmer transactions: success, failure and timeout all just wake the
     * waiter, which then inspects the transaction itself.
     */
    @Override
    public void onSuccess(Transaction transaction)
    {
        synchronized (transactionSyncFlag)
        {
            transactionSyncFlag.notify();
        }
    }

    @Override
    public void onFailure(Transaction transaction)
    {
        synchronized (transactionSyncFlag)
        {
            transactionSyncFlag.notify();
        }
    }

    @Override
    public void onTimeout(Transaction transaction)
    {
        synchronized (transactionSyncFlag)
        {
            transactionSyncFlag.notify();
        }
    }

    /**
     * Reads one CV on the main track from the decoder at the given address, waiting up to 5000 ms.
     * The reply must be an operation read response that echoes the same CV number with SUCCESS. A
     * null reply, a wrong type, a mismatched number or another result code each log an error and
     * throw ProgrammerException.
     */
    private Integer operationReadConfigurationVariable(Address address, ConfigurationVariableIdentification identification) throws ProgrammerException
    {
        LOGGER.debug("Request to read CV {} from ADDRESS {}", identification, address);

        // For a paged identification the page is set up first through setupPagedAccess, and the
        // byte index is then what is sent as the CV number.
        if(identification.isPaged())
        {
            setupPagedAccess(address, identification);
        }

        int cvNumber = identification.getByteIndex();

        Message query = new TrackDriverOperationReadCV(address.getAddressValue(), cvNumber);
        Message response = programmerTransaction(query, 5000);

        if(response == null)
        {
            LOGGER.error("No response received to transaction");
            throw new ProgrammerException();
        }

        if((response instanceof TrackDriverOperationReadCVResponse)==false)
        {
            LOGGER.error("Received unexpected message : {}", response.getClass().toString());
            throw new ProgrammerException();
        }

        TrackDriverOperationReadCVResponse read = (TrackDriverOperationReadCVResponse)response;

        // Echo check: a reply for another CV, for example asking for 29 and receiving 1, is
        // rejected rather than returned as the value of 29.
        if(read.getCvNumber() != cvNumber)
        {
            LOGGER.error("Asked for CV [{}] but received [{}]", cvNumber, read.getCvNumber());
            throw new ProgrammerException();
        }

        if(read.getResultCode() != TransactionResultCode.SUCCESS)
        {
            LOGGER.error("Failed to read CV [{}] with result code [{}]", cvNumber, read.getResultCode());
            throw new ProgrammerException();
        }

        return read.getValue();
    }

    /**
     * Applies the same four checks as the main-track read and returns nothing. Normal return means
     * the device echoed the CV number with a SUCCESS result.
     */
    private void operationWriteConfigurationVariable(Address address, ConfigurationVariableIdentification identification, Integer value) throws ProgrammerException
    {
        LOGGER.debug("Request to write CV {} of ADDRESS {} with VALUE {} i", identification, address, value);

        if(identification.isPaged())
        {
            setupPagedAccess(address, identification);
        }

        int cvNumber = identification.getByteIndex();

        Message query = new TrackDriverOperationWriteCV(address.getAddressValue(), cvNumber, value);
        Message response = programmerTransaction(query, 5000);

        if(response == null)
        {
            LOGGER.error("No response received to transaction");
            throw new ProgrammerException();
        }

        if((response instanceof TrackDriverOperationWriteCVResponse)==false)
        {
            LOGGER.error("Received unexpected message : {}", response.getClass().toString());
            throw new ProgrammerException();
        }

        TrackDriverOperationWriteCVResponse write = (TrackDriverOperationWriteCVResponse)response;

        if(write.getCvNumber() != cvNumber)
        {
            LOGGER.error("Asked for CV [{}] but received [{}]", cvNumber, write.getCvNumber());
            throw new ProgrammerException();
        }

        if(write.getResultCode() != TransactionResultCode.SUCCESS)
        {
            LOGGER.error("Failed to write CV [{}] with result code [{}]", cvNumber, write.getResultCode());
            throw new ProgrammerException();
        }
    }

    /**
     * Programming-track variant: no decoder address is sent, and setupPagedAccess gets null for
     * it. The wait is 10000 ms, twice the main-track budget, so up to 1000 polling steps of 10 ms.
     */
    private Integer serviceReadConfigurationVariable(ConfigurationVariableIdentification identification) throws ProgrammerException
    {
        LOGGER.debug("Request to read CV {} from SERVICE TRACK", identification);

        if(identification.isPaged())
        {
            setupPagedAccess(null, identification);
        }

        int cvNumber = identification.getByteIndex();

        Message query = new TrackDriverServiceReadCV(cvNumber);
        Message response = programmerTransaction(query, 10000);

        if(response == null)
        {
            LOGGER.error("No response received to transaction");
            throw new ProgrammerException();
        }

        if((response instanceof TrackDriverServiceReadCVResponse)==false)
        {
            LOGGER.error("Received unexpected message : {}", response.getClass().toString());
            throw new ProgrammerException();
        }

        TrackDriverServiceReadCVResponse read = (TrackDriverServiceReadCVResponse)response;

        if(read.getCvNumber() != cvNumber)
        {
            LOGGER.error("Asked for CV [{}] but received [{}]", cvNumber, read.getCvNumber());
            throw new ProgrammerException();
        }

        if(read.getResultCode() != TransactionResultCode.SUCCESS)
        {
            LOGGER.error("Failed to read CV [{}] with result code [{}]", cvNumber, read.getResultCode());
            throw new ProgrammerException();
        }

        return read.getValue();
    }

    /**
     * Programming-track write with the same 10000 ms budget and the same null, type, CV-number and
     * result checks as the other three access methods.
     */
    private void serviceWriteConfigurationVariable(ConfigurationVariableIdentification identification, Integer value) throws ProgrammerException
    {
        LOGGER.debug("Request to write CV {} with value {}", identification, value);

        if(identification.isPaged())
        {
            setupPagedAccess(null, identification);
        }

        int cvNumber = identification.getByteIndex();

        Message query = new TrackDriverServiceWriteCV(cvNumber, value);
        Message response = programmerTransaction(query, 10000);

        if(response == null)
        {
            LOGGER.error("No response received to transaction");
            throw new ProgrammerException();
        }

        if((response instanceof TrackDriverServiceWriteCVResponse)==false)
        {
            LOGGER.error("Received unexpected message : {}", response.getClass().toString());
            throw new ProgrammerException();
        }

        TrackDriverServiceWriteCVResponse write = (TrackDriverServiceWriteCVResponse)response;

        if(write.getCvNumber() != cvNumber)
        {
            LOGGER.error("Asked for CV [{}] but received [{}]", cvNumber, write.getCvNumber());
            throw new ProgrammerException();
        }

        if(write.getResultCode() != TransactionResultCode.SUCCESS)
        {
            LOGGER.error("Failed to write CV [{}] with result code [{}]", cvNumber, write.getResultCode());
            throw new ProgrammerException();
        }
    }
}
