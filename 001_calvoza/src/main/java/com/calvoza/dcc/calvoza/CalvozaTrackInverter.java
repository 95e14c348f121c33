/*
 * Drives a track inverter on a CalvozaBus by asking it at start for its identification, firmware
 * data, update URL and settings, then turning the answers into hardware information, firmware
 * information and change events. Replies to those start-up queries come back through two anonymous
 * listeners, each of which picks a dispatcher by message family. Unsolicited messages enter
 * through processReceivedMessage and reach the same dispatchers. The firmware update adapter calls
 * back through this object as its update target for the upload steps, which run synchronously:
 * each submits a transaction with no listener and blocks the caller for up to 5000 ms.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractTrackInverter;
import com.calvoza.dcc.core.FirmwareInformation;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpTrackInverterMessage;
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
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackinverter.TrackInverterStateNotification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CalvozaTrackInverter extends AbstractTrackInverter implements TransactionListener, CalvozaUpdateTarget {

	private static Logger LOGGER = LoggerFactory.getLogger(CalvozaTrackInverter.class);
	
	/**
	 * Monitor notified by this object's own onSuccess, onFailure and onTimeout callbacks; each
	 * notification wakes at most one thread waiting on it.
	 */
	private Object transactionSyncFlag = new Object();
	private Transaction currentTransaction = null;
	
	/**
	 * Completion handler for start-up device queries. A successful reply is cast to a device
	 * message and goes through the same dispatcher as unsolicited device messages. Failures and
	 * timeouts are dropped, so the hardware and firmware information keep their previous values.
	 */
	private TransactionListener DEVICE_LISTENER = new TransactionListener() {
		@Override
		public void onSuccess(Transaction transaction) {
			AbstractMjcpDeviceMessage message = (AbstractMjcpDeviceMessage)transaction.getResponse();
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
	 * Same pattern for track inverter requests, so a failed or timed-out settings query fires no
	 * settings event.
	 */
	private TransactionListener TRACK_INVERTER_LISTENER = new TransactionListener() {
		@Override
		public void onSuccess(Transaction transaction) {
			AbstractMjcpTrackInverterMessage message = (AbstractMjcpTrackInverterMessage)transaction.getResponse();
			processDeviceSpecificMessage(message);
		}
		@Override
		public void onFailure(Transaction transaction) {
		}
		@Override
		public void onTimeout(Transaction transaction) {
		}
	};
	
	public CalvozaTrackInverter(CalvozaBus bus, int address, int powerSupplyBus, int powerSupplyAddress, HardwareInformation hardwareInformation) {
		// The adapter is built before `this` can be referenced in the super call, so its update
		// target is attached on the next line. Its identifier is "CALVOZA:" plus the serial
		// number from the passed-in hardware information.
		super(bus, address, powerSupplyBus, powerSupplyAddress, true, hardwareInformation, new CalvozaFirmwareUpdateAdapter("CALVOZA:" + hardwareInformation.getSerialNumber(), "[" + hardwareInformation.getSerialNumber() + "] " + hardwareInformation.getDesignation()));
		((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setUpdateTarget(this);
	}

	@Override
	public boolean isReady() {
		// Readiness follows the gateway; the cast assumes the bus is served by a
		// CalvozaGateway.
		return ((CalvozaGateway)getBus().getGateway()).isReady();
	}

	@Override
	public boolean doFirmwareUpdateBegin(int versionMajor, int versionMinor, int versionBuild) {
		// No listener is attached, so the caller learns the outcome by blocking on the transaction
		// itself; the 5000 ms transaction timeout matches the wait below.
		CalvozaTransaction tx = new CalvozaTransaction(null, new DeviceUploadFirmwareBegin(versionMajor, versionMinor, versionBuild), 5000);
		submit(tx);
		// wait needs the monitor of tx held, and it returns on a notify of tx or once 5000 ms
		// elapse. The result is read from isProcessed rather than from how the wait ended. An
		// interrupt aborts the step and reports failure.
		synchronized(tx) {
			try {
				tx.wait(5000);
			} catch (InterruptedException e) {
				return false; 
			}
		}
		return tx.isProcessed();
	}

	@Override
	public boolean doFirmwareUpdateEnd(int overallSize, int crc32) {
		// Begin and next only check that the transaction was processed, but the end step also
		// needs a DeviceGenericResponse with status OK. Any other response type, or no response,
		// yields false.
		CalvozaTransaction tx = new CalvozaTransaction(null, new DeviceUploadFirmwareEnd(overallSize, crc32), 5000);
		submit(tx);
		// The device answers the end with its verdict on the image size and CRC-32.
		return tx.awaitResponse() instanceof DeviceGenericResponse response && response.getStatusCode() == DeviceStatusCode.OK;
	}

	@Override
	public boolean doFirmwareUpdateNext(byte[] buffer) {
		// Each call carries one chunk of the image and is judged exactly as in
		// doFirmwareUpdateBegin, so a chunk counts as sent once its transaction is processed,
		// whatever a DeviceUploadFirmwareNextResponse contains.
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
	 * Start-up device queries get a 1000 ms timeout and the device listener, whose success path
	 * feeds processDeviceGenericMessage.
	 */
	private void deviceTransaction(AbstractMjcpDeviceMessage message) {
		CalvozaTransaction tx = new CalvozaTransaction(DEVICE_LISTENER, message, 1000);
		submit(tx);
	}
	
	/**
	 * Track inverter requests go through the track inverter listener, so their responses are cast
	 * and dispatched as track inverter messages.
	 */
	private void controllerTransaction(AbstractMjcpTrackInverterMessage message) {
		CalvozaTransaction tx = new CalvozaTransaction(TRACK_INVERTER_LISTENER, message, 1000);
		submit(tx);
	}

	@Override
	public void processReceivedMessage(Message source) {
		AbstractMjcpMessage mjcp = (AbstractMjcpMessage)source;
		switch(mjcp.getDeviceType()) {
			case DEVICE:
				processDeviceGenericMessage((AbstractMjcpDeviceMessage)mjcp);
				break;
			case TRACK_INVERTER:
				processDeviceSpecificMessage((AbstractMjcpTrackInverterMessage)mjcp);
				break;
		}
	}
	
	@Override
	protected void internalStart() {
		// Four requests are submitted back to back without waiting. The code imposes no order on
		// how their replies are handled, and a failed query leaves its part of the state
		// untouched.
		deviceTransaction(new DeviceGetIdentification());
		deviceTransaction(new DeviceGetUpdateData());
		deviceTransaction(new DeviceGetUpdateUrl());
		
		controllerTransaction(new TrackInverterGetSettings(0, 0, 0));
		
	}

	@Override
	protected void internalStop() {
	}

	private void processDeviceGenericMessage(AbstractMjcpDeviceMessage message) {
		// Responses and notifications go to handlers, while request types are logged as errors
		// because this class expects only replies and notifications from the device.
		switch(message.getDeviceMessageType()) {
			case GENERIC_RESPONSE:
				processGenericResponse((DeviceGenericResponse)message);
				break;
			case STATE_NOTIFICATION:
				processStateNotification((DeviceStateNotification)message);
				break;
			case GET_IDENTIFICATION_RESPONSE:
				processGetIdentificationResponse((DeviceGetIdentificationResponse)message);
				break;
			case GET_UPDATE_DATA_RESPONSE:
				processGetUpdateDataResponse((DeviceGetUpdateDataResponse)message);
				break;
			case GET_UPDATE_URL_RESPONSE:
				processGetUpdateUrlResponse((DeviceGetUpdateUrlResponse)message);
				break;
			case UPLOAD_FIRMWARE_NEXT_RESPONSE:
				processUploadFirmwareNextResponse((DeviceUploadFirmwareNextResponse)message);
				break;
			case RESET:
			case GET_IDENTIFICATION:
			case GET_UPDATE_DATA:
			case GET_UPDATE_URL:
			case UPLOAD_FIRMWARE_BEGIN:
			case UPLOAD_FIRMWARE_NEXT:
			case UPLOAD_FIRMWARE_END:
				LOGGER.error("Unexpected DEVICE MESSAGE [{}] received", message.getDeviceMessageType());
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
		// Replaces the hardware information given to the constructor with what the device reports,
		// using a fixed vendor string. The firmware update adapter's identifier, built from the
		// constructor's serial number, is not rebuilt here.
		HardwareInformation information = new HardwareInformation("calvoZa", message.getHardwareCode(), message.getHardwareDesignation(), message.getSerialNumber(), message.getHardwareVersionMajor(), message.getHardwareVersionMinor(), message.getHardwareVersionBuild());
		setHardwareInformation(information);
		
	}

	private void processGetUpdateUrlResponse(DeviceGetUpdateUrlResponse message) {
		// The parent class holds the adapter as firmwareUpdateAdapter, and the constructor created
		// it as a CalvozaFirmwareUpdateAdapter, which is what makes this cast hold.
		LOGGER.debug("Update URL received : {}", message.getUpdateUrl());
		((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setUpdateUrl(message.getUpdateUrl());
	}
	
	private void processGetUpdateDataResponse(DeviceGetUpdateDataResponse message) {
		// The reported version goes both to the update adapter and to the device's firmware
		// information; the update mode is only logged.
		LOGGER.debug("Update DATA received MODE [{}] / VERSION [{}.{}.{}]", message.getUpdateMode(), message.getFirmwareVersionMajor(), message.getFirmwareVersionMinor(), message.getFirmwareVersionBuild());
		((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setCurrentVersion(message.getFirmwareVersionMajor(), message.getFirmwareVersionMinor(), message.getFirmwareVersionBuild());
		FirmwareInformation information = new FirmwareInformation(message.getFirmwareVersionMajor(), message.getFirmwareVersionMinor(), message.getFirmwareVersionBuild());
		setFirmwareInformation(information);
	}
	
	private void processUploadFirmwareNextResponse(DeviceUploadFirmwareNextResponse message) {
		LOGGER.debug("Upload firmware next done");
	}
	
	private void processDeviceSpecificMessage(AbstractMjcpTrackInverterMessage message) {
		// A settings response fires a change event and a set-settings reply is only logged;
		// neither handler reads values from the message.
		switch((message.getTrackInverterMessageType())) {
			case GENERIC_RESPONSE:
				processGenericResponse((TrackInverterGenericResponse)message);
				break;
			case STATE_NOTIFICATION:
				processStateNotification((TrackInverterStateNotification)message);
				break;
			case GET_SETTINGS_RESPONSE:
				processGetSettingsResponse((TrackInverterGetSettingsResponse)message);
				break;
			case SET_SETTINGS_RESPONSE:
				processSetSettingsResponse((TrackInverterSetSettingsResponse)message);
				break;
		}
	}

	private void processGenericResponse(TrackInverterGenericResponse message) {
		LOGGER.debug("Track Inverter response STATUS [{}] / ERROR [{}]", message.getStatusCode(), message.getErrorCode());
	}
	
	private void processStateNotification(TrackInverterStateNotification message) {
		LOGGER.debug("State notification");
		// Listeners are told the state changed, but no values from the notification are passed
		// along.
		fireOnTrackInverterStateChanged();
		
	}
	
	private void processGetSettingsResponse(TrackInverterGetSettingsResponse message) {
		LOGGER.debug("Settings received");
		fireOnDeviceSettingsChanged();
	}
	
	private void processSetSettingsResponse(TrackInverterSetSettingsResponse message) {
		LOGGER.debug("Settings set");
	}

	@Override
	public void onSuccess(Transaction transaction) {
		// Every terminal outcome notifies the same monitor, so a thread woken on
		// transactionSyncFlag cannot tell success from failure or timeout.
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
