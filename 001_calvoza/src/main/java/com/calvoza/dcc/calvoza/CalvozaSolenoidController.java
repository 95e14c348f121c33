/*
 * Runs one solenoid controller on the bus by exchanging MJCP messages. Replies reach the same two
 * dispatchers by two paths: transactions this class submits with a listener, and unsolicited
 * messages passed to processReceivedMessage. Each dispatcher picks a handler by message type.
 * Device replies update the hardware and firmware information and the update adapter's URL and
 * current version. Controller notifications and settings replies fire change events. The three
 * firmware upload steps run one at a time, and each blocks its caller for up to 5000 ms.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractSolenoidController;
import com.calvoza.dcc.core.FirmwareInformation;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpSolenoidControllerMessage;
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
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerGetSettings;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerGetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerSetSettingsResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.solenoidcontroller.SolenoidControllerStateNotification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Solenoid controller on a calvoZa bus. At start it queues identification, update data, update
 * URL and settings requests, and it sends firmware uploads through its update adapter.
 */
public class CalvozaSolenoidController
	extends AbstractSolenoidController
	implements TransactionListener,
			CalvozaUpdateTarget
{
	private static Logger LOGGER = LoggerFactory.getLogger(CalvozaSolenoidController.class);

	/**
	 * Monitor that every outcome callback of the outer TransactionListener implementation
	 * notifies, whether the transaction succeeded, failed or timed out.
	 */
	private Object transactionSyncFlag = new Object();
	private Transaction currentTransaction = null;

	public CalvozaSolenoidController(CalvozaBus bus, int address, int powerSupplyBus, int powerSupplyAddress, HardwareInformation hardwareInformation)
	{
		// The adapter id is "CALVOZA:" plus the serial number, so serial 1234 gives
		// "CALVOZA:1234" and a label of "[1234] " plus the designation. hardwareInformation
		// must not be null here.
		super(bus, address, powerSupplyBus, powerSupplyAddress, true, hardwareInformation, new CalvozaFirmwareUpdateAdapter("CALVOZA:" + hardwareInformation.getSerialNumber(), "[" + hardwareInformation.getSerialNumber() + "] " + hardwareInformation.getDesignation()));

		((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setUpdateTarget(this);
	}

	@Override
	public boolean isReady()
	{
		// Readiness comes from the bus gateway, not from the device. The cast fails unless that
		// gateway is a CalvozaGateway.
		return ((CalvozaGateway)getBus().getGateway()).isReady();
	}

	/**
	 * Sends the upload begin request with no listener and a 5000 ms timeout. The result is
	 * whatever tx.isProcessed() reports after the wait, not a status from the device. An interrupt
	 * while waiting returns false.
	 */
	@Override
	public boolean doFirmwareUpdateBegin(int versionMajor, int versionMinor, int versionBuild)
	{
		CalvozaTransaction tx = new CalvozaTransaction(null,
		new DeviceUploadFirmwareBegin(versionMajor, versionMinor, versionBuild),
			5000L
		);

		submit(tx);

		// Block until the transaction is processed or the wait times out
		synchronized (tx)
		{
			try
			{
				// wait must run inside synchronized(tx), or it throws
				// IllegalMonitorStateException. It returns on a notify of tx, after 5000 ms, or on
				// a spurious wakeup, so isProcessed() is checked afterwards instead of being
				// assumed.
				tx.wait(5000L);
			}
			catch (InterruptedException ie)
			{
				return false;
			}
		}

		return tx.isProcessed();
	}

	/**
	 * Unlike begin and next, this step waits through awaitResponse and checks the device's answer.
	 * A null response or any other message type fails the instanceof test, so the method returns
	 * false. Any status other than OK also returns false.
	 */
	@Override
	public boolean doFirmwareUpdateEnd(int overallSize, int crc32)
	{
		CalvozaTransaction tx = new CalvozaTransaction(null,
		new DeviceUploadFirmwareEnd(overallSize, crc32),
			5000L
		);

		submit(tx);

		// The device answers the end with its verdict on the image size and CRC-32.
		return tx.awaitResponse() instanceof DeviceGenericResponse response && response.getStatusCode() == DeviceStatusCode.OK;
	}

	/**
	 * Sends one chunk of image data as given in buffer, using the same wait-then-check pattern as
	 * the begin step.
	 */
	@Override
	public boolean doFirmwareUpdateNext(byte[] buffer)
	{
		CalvozaTransaction tx = new CalvozaTransaction(null,
		new DeviceUploadFirmwareNext(buffer),
			5000L
		);

		submit(tx);

		// Block until the transaction is processed or the wait times out
		synchronized (tx)
		{
			try
			{
				tx.wait(5000L);
			}
			catch (InterruptedException ie)
			{
				return false;
			}
		}

		return tx.isProcessed();
	}

	/**
	 * Submits the message without waiting, with a 1000 ms timeout. On success, DEVICE_LISTENER
	 * sends the response to processDeviceGenericMessage.
	 */
	private void deviceTransaction(AbstractMjcpDeviceMessage message)
	{
		CalvozaTransaction tx = new CalvozaTransaction(DEVICE_LISTENER, message,
			1000L);

		submit(tx);
	}

	/**
	 * Same as deviceTransaction, but a successful response is routed through
	 * SOLENOID_CONTROLLER_LISTENER to processDeviceSpecificMessage.
	 */
	private void controllerTransaction(AbstractMjcpSolenoidControllerMessage message)
	{
		CalvozaTransaction tx = new CalvozaTransaction(SOLENOID_CONTROLLER_LISTENER, message,
			1000L);

		submit(tx);
	}

	/**
	 * Entry point for messages that arrive without a matching request. The cast throws
	 * ClassCastException if source is not an AbstractMjcpMessage. Each device type is then cast to
	 * its own message family before dispatch.
	 */
	@Override
	public void processReceivedMessage(Message source)
	{
		AbstractMjcpMessage mjcp = (AbstractMjcpMessage) source;

		switch (mjcp.getDeviceType())
		{
			case DEVICE:
				processDeviceGenericMessage((AbstractMjcpDeviceMessage) mjcp);
				break;

			case SOLENOID_CONTROLLER:
				processDeviceSpecificMessage((AbstractMjcpSolenoidControllerMessage) mjcp);
				break;

			// Messages for any other device type are dropped without logging.
			default:
				break;
		}
	}

	/**
	 * Queues all four requests back to back without waiting for any reply. The handlers then fill
	 * in identification, firmware version, update URL and settings in whatever order the replies
	 * arrive.
	 */
	@Override
	protected void internalStart()
	{
		deviceTransaction(new DeviceGetIdentification());
		deviceTransaction(new DeviceGetUpdateData());
		deviceTransaction(new DeviceGetUpdateUrl());

		controllerTransaction(new SolenoidControllerGetSettings(0, 0, 0));
	}

	/**
	 * Nothing to undo, because starting only queues transactions and keeps no resources of its
	 * own.
	 */
	@Override
	protected void internalStop()
	{
	}

	/*===========================================================================
	*   D E V I C E   M E S S A G E   P R O C E S S I N G
	*==========================================================================*/
	private TransactionListener DEVICE_LISTENER = new TransactionListener()
	{
		// A successful reply is fed into the same dispatcher as unsolicited device messages, so
		// both paths update state the same way.
		@Override
		public void onSuccess(Transaction transaction)
		{
			AbstractMjcpDeviceMessage message = (AbstractMjcpDeviceMessage) transaction.getResponse();

			processDeviceGenericMessage(message);
		}

		// Failed and timed-out startup requests are ignored and not retried, so the information
		// they would have supplied keeps its previous value.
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
	 * The request types are listed only so they can be logged as errors when a device sends them.
	 * With no default branch, any enum value not listed falls through silently.
	 */
	private void processDeviceGenericMessage(AbstractMjcpDeviceMessage message)
	{
		switch (message.getDeviceMessageType())
		{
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

			case UPLOAD_FIRMWARE_NEXT_RESPONSE:
				processUploadFirmwareNextResponse((DeviceUploadFirmwareNextResponse) message);
				break;

			case GET_UPDATE_URL_RESPONSE:
				processGetUpdateUrlResponse((DeviceGetUpdateUrlResponse) message);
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
		}
	}

	private void processGenericResponse(DeviceGenericResponse message)
	{
		LOGGER.debug("Generic response STATUS [{}] / ERROR [{}]", message.getStatusCode(), message.getErrorCode());
	}

	private void processStateNotification(DeviceStateNotification message)
	{
		LOGGER.debug("Device state notification STATE [{}]", message.getState());
	}

	private void processGetIdentificationResponse(DeviceGetIdentificationResponse message)
	{
		LOGGER.debug("Identification received");

		// The vendor is fixed to "calvoZa". This replaces the information passed to the
		// constructor.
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
	 * The URL is only stored in the update adapter. This controller reads nothing else from the
	 * reply.
	 */
	private void processGetUpdateUrlResponse(DeviceGetUpdateUrlResponse message)
	{
		LOGGER.debug("Update URL received : {}",
			message.getUpdateUrl());

		((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setUpdateUrl(message.getUpdateUrl());
	}

	/**
	 * One reported version, for example 1.4.2, is written to two places: the update adapter's
	 * current version and the controller's firmware information. The update mode is only logged.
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

	/*===========================================================================
	*   S O L E N O I D   C O N T R O L L E R   M E S S A G E   P R O C E S S I N G
	*==========================================================================*/
	private TransactionListener SOLENOID_CONTROLLER_LISTENER = new TransactionListener()
	{
		// Success hands the reply to the controller dispatcher. Failure and timeout below drop the
		// request, as in DEVICE_LISTENER.
		@Override
		public void onSuccess(Transaction transaction)
		{
			AbstractMjcpSolenoidControllerMessage message = (AbstractMjcpSolenoidControllerMessage) transaction.getResponse();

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
	 * There is no default branch, so controller message types other than these four are ignored.
	 */
	private void processDeviceSpecificMessage(AbstractMjcpSolenoidControllerMessage message)
	{
		switch (message.getSolenoidControllerMessageType())
		{
			case GENERIC_RESPONSE:
				processGenericResponse((SolenoidControllerGenericResponse) message);
				break;

			case STATE_NOTIFICATION:
				processStateNotification((SolenoidControllerStateNotification) message);
				break;

			case GET_SETTINGS_RESPONSE:
				processGetSettingsResponse((SolenoidControllerGetSettingsResponse) message);
				break;

			case SET_SETTINGS_RESPONSE:
				processSetSettingsResponse((SolenoidControllerSetSettingsResponse) message);
				break;
		}
	}

	private void processGenericResponse(SolenoidControllerGenericResponse message)
	{
		LOGGER.debug("Solenoid Controller response STATUS [{}] / ERROR [{}]", message.getStatusCode(), message.getErrorCode());
	}

	/**
	 * The notification's contents are not read here. Listeners only learn that the state changed.
	 */
	private void processStateNotification(SolenoidControllerStateNotification message)
	{
		LOGGER.debug("State notification");
		fireOnSolenoidControllerStateChanged();
	}

	/**
	 * The settings in the reply are not stored by this method. Listeners are only told that the
	 * settings changed.
	 */
	private void processGetSettingsResponse(SolenoidControllerGetSettingsResponse message)
	{
		LOGGER.debug("Settings received");

		fireOnDeviceSettingsChanged();
	}

	private void processSetSettingsResponse(SolenoidControllerSetSettingsResponse message)
	{
		LOGGER.debug("Settings set");
	}

	/*===========================================================================
	*   T R A N S A C T I O N   L I S T E N E R
	*==========================================================================*/
	@Override
	public void onSuccess(Transaction transaction)
	{
		// notify requires holding the monitor. It wakes at most one thread waiting on
		// transactionSyncFlag, and the three outcomes below do exactly the same thing.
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
}
