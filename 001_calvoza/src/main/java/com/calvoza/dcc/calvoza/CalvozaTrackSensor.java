/*
 * Drives one calvoZa track sensor over MJCP messages: it creates eight channels, queries the
 * device on start, and turns answers and unsolicited notifications into hardware, firmware and
 * channel state. Start-up queries run asynchronously with a 1000 ms timeout. Their responses come
 * back through DEVICE_LISTENER or TRACK_SENSOR_LISTENER. From there they enter the same two
 * dispatchers that processReceivedMessage uses, split by device type. The firmware update adapter
 * built in the constructor gets this sensor as its CalvozaUpdateTarget and learns the update URL
 * and current firmware version from the start-up answers. The begin, next and end upload methods
 * each block up to 5000 ms for the device's answer.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractTrackSensor;
import com.calvoza.dcc.core.FirmwareInformation;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackSensorMessage;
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
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorChannelStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.tracksensor.TrackSensorStateNotification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of calvoZa track sensor
 */
public class CalvozaTrackSensor extends AbstractTrackSensor implements TransactionListener, CalvozaUpdateTarget {

	private static Logger LOGGER = LoggerFactory.getLogger(CalvozaTrackSensor.class);
	

	/**
	 * Monitor that the three TransactionListener callbacks of this class notify.
	 */
	private Object transactionSyncFlag = new Object();
	private Transaction currentTransaction = null;
	
	// Listener receiving generic device responses
	private TransactionListener DEVICE_LISTENER = new TransactionListener() {

		// Casts the matched response to a device message and sends it through the same dispatcher
		// as unsolicited device messages, so both paths update state identically.
		public void onSuccess(Transaction transaction) {
			AbstractMjcpDeviceMessage message = (AbstractMjcpDeviceMessage) transaction.getResponse();
			processDeviceGenericMessage(message);
		}

		// Failed and timed-out device queries are neither retried nor logged, so the matching
		// information is simply not refreshed.
		public void onFailure(Transaction transaction) {
		}

		public void onTimeout(Transaction transaction) {
		}
	};
	
	// Listener receiving track sensor specific responses
	private TransactionListener TRACK_SENSOR_LISTENER = new TransactionListener() {

		// Track sensor responses reuse the dispatcher that unsolicited track sensor messages go
		// through.
		public void onSuccess(Transaction transaction) {
			AbstractMjcpTrackSensorMessage message = (AbstractMjcpTrackSensorMessage) transaction.getResponse();
			processDeviceSpecificMessage(message);
		}

		public void onFailure(Transaction transaction) {
		}

		public void onTimeout(Transaction transaction) {
		}
	};
	
	
	/**
	 * Main constructor
	 * @param bus Parent bus instance
	 * @param address Bus address of this track sensor device
	 * @param powerSupplyBus Power supply bus
	 * @param powerSupplyAddress Power supply address
	 * @param hardwareInformation Hardware information of the device
	 */
	public CalvozaTrackSensor(CalvozaBus bus, int address, int powerSupplyBus, int powerSupplyAddress, HardwareInformation hardwareInformation) {
		// The adapter id is "CALVOZA:" plus the serial number, and the label is "[serial]
		// designation", e.g. serial 42 and designation X give "CALVOZA:42" and "[42] X".
		// hardwareInformation must not be null.
		super(bus, address, powerSupplyBus, powerSupplyAddress, true, hardwareInformation, new CalvozaFirmwareUpdateAdapter("CALVOZA:" + hardwareInformation.getSerialNumber(), "[" + hardwareInformation.getSerialNumber() + "] " + hardwareInformation.getDesignation()));
		((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setUpdateTarget(this);

		// Create and add all channels for this track sensor
		addChannel(new CalvozaTrackSensorChannel(this, 0));
		// Eight channels with addresses 0 to 7 are added in order; channel state notifications
		// look a channel up with getChannels().get(address).
		addChannel(new CalvozaTrackSensorChannel(this, 1));
		addChannel(new CalvozaTrackSensorChannel(this, 2));
		addChannel(new CalvozaTrackSensorChannel(this, 3));
		addChannel(new CalvozaTrackSensorChannel(this, 4));
		addChannel(new CalvozaTrackSensorChannel(this, 5));
		addChannel(new CalvozaTrackSensorChannel(this, 6));
		addChannel(new CalvozaTrackSensorChannel(this, 7));
	}
	
	/**
	 * Is the gateway ready
	 * @return
	 */
	public boolean isReady() {
		// Assumes the bus gateway is a CalvozaGateway; any other gateway fails the cast.
		return ((CalvozaGateway)getBus().getGateway()).isReady();
	}

	/**
	 * Begins firmware upload with the device
	 * @return
	 */
	public boolean doFirmwareUpdateBegin(int versionMajor, int versionMinor, int versionBuild) {
        // No listener is attached; the caller's thread waits on the transaction's own monitor for
        // up to 5000 ms. It wakes early when the transaction is notified. The result only says
        // whether a response with the matching callback id arrived; its status is not checked.
        CalvozaTransaction tx = new CalvozaTransaction(null, new DeviceUploadFirmwareBegin(versionMajor, versionMinor, versionBuild), 5000);
        submit(tx);
		synchronized(tx) {
			try {
				tx.wait(5000);
			} catch (InterruptedException e) {
				// An interrupted wait counts as a failed begin.
				return false;
			}
		}
		return tx.isProcessed();
	}

	/**
	 * Finishes firmware upload with a device
	 * @param overallSize
	 * @param crc32
	 * @return
	 */
	public boolean doFirmwareUpdateEnd(int overallSize, int crc32) {
        // Unlike begin and next, success here needs a DeviceGenericResponse with status OK. A
        // timeout makes awaitResponse return null, which fails the instanceof test and yields
        // false.
        CalvozaTransaction tx = new CalvozaTransaction(null, new DeviceUploadFirmwareEnd(overallSize, crc32), 5000);
        submit(tx);
        // The device answers the end with its verdict on the image size and CRC-32.
        return tx.awaitResponse() instanceof DeviceGenericResponse response && response.getStatusCode() == DeviceStatusCode.OK;
	}

	/**
	 * Provides next firmware data to the device
	 * @param buffer
	 * @return
	 */
	public boolean doFirmwareUpdateNext(byte[] buffer) {
        // Sends one chunk of the image and waits the same way as begin; true means only that an
        // answer with the matching callback id was received.
        CalvozaTransaction tx = new CalvozaTransaction(null, new DeviceUploadFirmwareNext(buffer), 5000);
        submit(tx);
		synchronized(tx) {
			try {
				tx.wait(5000);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return tx.isProcessed();
	}

	/**
	 * Fire-and-forget: returns right after submitting, and the response, if any within 1000 ms,
	 * reaches processDeviceGenericMessage through DEVICE_LISTENER.
	 */
	private void deviceTransaction(AbstractMjcpDeviceMessage message) {
        CalvozaTransaction tx = new CalvozaTransaction(DEVICE_LISTENER, message, 1000);
        submit(tx);
	}
	
	/**
	 * Same as deviceTransaction but for track sensor messages, answered through
	 * TRACK_SENSOR_LISTENER into processDeviceSpecificMessage.
	 */
	private void controllerTransaction(AbstractMjcpTrackSensorMessage message) {
        CalvozaTransaction tx = new CalvozaTransaction(TRACK_SENSOR_LISTENER, message, 1000);
        submit(tx);
	}
	
	@Override
	public void processReceivedMessage(Message source) {

		// Every message routed here must be an MJCP message, or the cast throws; device types
		// other than DEVICE and TRACK_SENSOR are ignored.
		AbstractMjcpMessage mjcp = (AbstractMjcpMessage) source;
		
		switch (mjcp.getDeviceType()) {
		case DEVICE:
			processDeviceGenericMessage((AbstractMjcpDeviceMessage) mjcp);
			break;
		case TRACK_SENSOR:
			processDeviceSpecificMessage((AbstractMjcpTrackSensorMessage) mjcp);
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void internalStart() {
		// Query identification, update data, update URL and settings from the device
		
        deviceTransaction(new DeviceGetIdentification());
        deviceTransaction(new DeviceGetUpdateData());
        deviceTransaction(new DeviceGetUpdateUrl());
        
        controllerTransaction(new TrackSensorGetSettings(0, 0, 0));
	}

	@Override
	protected void internalStop() {
	}
	
	/**
	 * Request types are ones this side sends, so receiving one from the device is logged as an
	 * error; any other unlisted type is dropped silently.
	 */
	private void processDeviceGenericMessage(AbstractMjcpDeviceMessage message) {
		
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
		LOGGER.debug("Generic response STATUS [{}] / ERROR [{}]", message.getStatusCode(), message.getErrorCode());
	}
	
	private void processStateNotification(DeviceStateNotification message) {
		LOGGER.debug("Device state notification STATE [{}]", message.getState());
	}
	
	private void processGetIdentificationResponse(DeviceGetIdentificationResponse message) {
		LOGGER.debug("Identification received");

		// Rebuilds the hardware information from the device's answer with the vendor fixed to
		// "calvoZa", replacing what the constructor was given; the adapter id and label built from
		// the constructor's serial number and designation are not changed here.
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
	 * The URL is handed to the firmware update adapter, which was created by this class's
	 * constructor, so the cast holds.
	 */
	private void processGetUpdateUrlResponse(DeviceGetUpdateUrlResponse message) {
		LOGGER.debug("Update URL received : {}", message.getUpdateUrl());

		((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setUpdateUrl(message.getUpdateUrl());
	}
	
	private void processGetUpdateDataResponse(DeviceGetUpdateDataResponse message) {
		// The four values are passed as an Object array because the logger's varargs form takes
		// more than two arguments.
		LOGGER.debug("Update DATA received MODE [{}] / VERSION [{}.{}.{}]",
				new Object[] {message.getUpdateMode(), 
						message.getFirmwareVersionMajor(), 
						message.getFirmwareVersionMinor(), 
						message.getFirmwareVersionBuild()});
		
		((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setCurrentVersion(
				message.getFirmwareVersionMajor(), 
				message.getFirmwareVersionMinor(), 
				message.getFirmwareVersionBuild());
		
		// The same version goes both to the update adapter as its current version and to the
		// sensor's firmware information.
		FirmwareInformation information = new FirmwareInformation(
				message.getFirmwareVersionMajor(), 
				message.getFirmwareVersionMinor(), 
				message.getFirmwareVersionBuild());
		
		setFirmwareInformation(information);		
	}
	
	private void processUploadFirmwareNextResponse(DeviceUploadFirmwareNextResponse message) {
		LOGGER.debug("Upload firmware next done");
	}

	/**
	 * Unlike the device dispatcher, no type here is logged as unexpected; anything outside the
	 * five handled types is ignored.
	 */
	private void processDeviceSpecificMessage(AbstractMjcpTrackSensorMessage message) {
		switch (message.getTrackSensorMessageType()) {
		case GENERIC_RESPONSE:
			processGenericResponse((TrackSensorGenericResponse) message);
			break;
		case STATE_NOTIFICATION:
			processStateNotification((TrackSensorStateNotification) message);
			break;
		case CHANNEL_STATE_NOTIFICATION:
			processChannelStateNotification((TrackSensorChannelStateNotification) message);
			break;
		case GET_SETTINGS_RESPONSE:
			processGetSettingsResponse((TrackSensorGetSettingsResponse) message);
			break;
		case SET_SETTINGS_RESPONSE:
			processSetSettingsResponse((TrackSensorSetSettingsResponse) message);
			break;
		default:
			break;
		}
	}
	
	private void processGenericResponse(TrackSensorGenericResponse message) {
		LOGGER.debug("Track Sensor response STATUS [{}] / ERROR [{}]", message.getStatusCode(), message.getErrorCode());

	}
	private void processStateNotification(TrackSensorStateNotification message) {
		LOGGER.debug("State notification");
	}

	/**
	 * The channel is updated before the event fires, so listeners reading channels during the
	 * event see the new current.
	 */
	private void processChannelStateNotification(TrackSensorChannelStateNotification message) {
		LOGGER.debug("Channel state notification");
		// the occupancy the channel sees: the current drawn on its section
		((CalvozaTrackSensorChannel) getChannels().get(message.getChannelAddress())).loadCurrent(message.getCurrent());
		fireOnTrackSensorStateChanged();
	}
	
	/**
	 * The settings values in the response are not read; only the change event is fired.
	 */
	private void processGetSettingsResponse(TrackSensorGetSettingsResponse message) {
		LOGGER.debug("Settings received");

		fireOnDeviceSettingsChanged();
	}
	
	private void processSetSettingsResponse(TrackSensorSetSettingsResponse message) {
		LOGGER.debug("Settings set");
	}

	/**
	 * Used to send synchronous transactions
	 */
	@Override
	public void onSuccess(Transaction transaction) {
		// The three outcomes notify the same monitor in the same way, so a thread waiting on
		// transactionSyncFlag must inspect the transaction to learn which one happened; notify
		// wakes at most one waiter.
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
