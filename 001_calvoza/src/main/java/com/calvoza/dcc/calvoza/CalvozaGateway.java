/*
 * Drives a calvoZa gateway over a port: processBuffer aligns the byte stream on an 11-byte
 * synchronization sequence, cuts CRC-8 checked frames and decodes them with the current protocol
 * handler, and processReceivedMessage sends gateway messages to the process* handlers and all
 * others to the bus at their address. Bus enumeration is asked for through enumerateBuses but goes
 * out only once the stream is aligned, so whichever of the two comes second triggers
 * sendEnumeration. The answers rebuild the bus list and fill the hardware, firmware and update
 * details. internalPing and processBuffer share tick counters that send periodic synchronization
 * and close the port when no valid input arrives, while the doFirmwareUpdate* methods run the
 * upload steps as blocking transactions.
 */
package com.calvoza.dcc.calvoza;

import com.lanrilia.framework.utils.tools.ByteUtils;
import com.calvoza.dcc.core.AbstractGateway;
import com.calvoza.dcc.core.Bus;
import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.DynamicBuffer;
import com.calvoza.dcc.core.FirmwareInformation;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.HardwareInformation;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.ProtocolHandler;
import com.calvoza.dcc.core.Transaction;
import com.calvoza.dcc.core.TransactionListener;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpGatewayMessage;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMessage;
import com.calvoza.dcc.calvoza.mjcp.GatewayMessageType;
import com.calvoza.dcc.calvoza.mjcp.GatewayStatusCode;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.MJCP10ProtocolHandler;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayEnumerate;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayEnumerationBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayEnumerationBus;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayEnumerationEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGenericResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetIdentification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetIdentificationResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetUpdateData;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetUpdateDataResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetUpdateUrl;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayGetUpdateUrlResponse;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayStateNotification;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewaySynchronization;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayUploadFirmwareAck;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayUploadFirmwareBegin;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayUploadFirmwareEnd;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.gateway.GatewayUploadFirmwareNext;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.powersupply.PowerSupplyStateNotification;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gateway for a calvoZa device speaking MJCP. It resynchronises on a fixed byte sequence,
 * watches link liveness through ping ticks and sends its enumeration requests once synchronization
 * is found.
 */
public class CalvozaGateway extends AbstractGateway implements TransactionListener, CalvozaUpdateTarget {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(CalvozaGateway.class);

	/**
	 * Timeout handed to each of the four enumeration transactions sent by sendEnumeration.
	 */
	public static final int DEFAULT_DELAY = 1000;

	/**
	 * Decodes incoming frames in processBuffer; the constructor replaces this default with the
	 * handler the factory chose.
	 */
	protected ProtocolHandler currentProtocolHandler = new MJCP10ProtocolHandler();
	
	/**
	 * Ping ticks since the last outgoing synchronization; reset to 0 when it reaches 5.
	 */
	private int outgoingPingTickCount = 0;
	/**
	 * Ping ticks since the last valid input; processBuffer resets it on a found sequence or a
	 * frame with a good checksum, and internalPing closes the port when it reaches 10.
	 */
	private int incomingPingTickCount = 0;
	/**
	 * True while the stream is aligned; cleared on start, stop, a bad checksum and a ping timeout,
	 * each of which sends processBuffer back to searching for the sequence.
	 */
	private boolean synchronizationFound = false;
	/**
	 * Set by enumerateBuses and cleared by sendEnumeration, so the requests go out once whether
	 * the call comes before or after synchronization.
	 */
	private boolean enumerationRequired = false;
	/**
	 * Makes enumerateBuses act on its first call only.
	 */
	private boolean alreadyEnumerated = false;
	
	/**
	 * The marker the stream is aligned on; its 11 bytes match the minimum processBuffer checks
	 * before comparing, so the comparison never reads past the available data.
	 */
	private static final byte[] SYNCHRONIZATION_SEQUENCE = new byte[]{(byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0xFF, (byte)0xFF, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x44};

	/**
	 * The update adapter key is "CALVOZA:" plus the serial. The adapter gets this gateway as
	 * its target only after super returns, because this cannot be passed inside the super call.
	 */
	protected CalvozaGateway(PortAdapter portAdapter, GatewayIdentification identification, ProtocolHandler protocolHandler) {
		super(portAdapter, new CalvozaFirmwareUpdateAdapter("CALVOZA:" + identification.getSerial(), "[" + identification.getSerial() + "]" + identification.getDesignation()), identification);
		this.currentProtocolHandler = protocolHandler;
		((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setUpdateTarget(this);
	}

	@Override
	public synchronized void enumerateBuses() {
		// sendEnumeration tests and clears enumerationRequired under the same lock, so if this
		// method and processBuffer both reach it only one of them sends.
		if(!alreadyEnumerated) {
			alreadyEnumerated = true;
			enumerationRequired = true;
			// Once the stream is aligned no sequence search will send it: send it now.
			if(synchronizationFound) {
				sendEnumeration();
			}
		} else {
			LOGGER.error("Already enumerated, canceling other requests");
		}
	}

	/**
	 * Check if we have found a valid communication, proving we are synchronized with good protocol
	 * @return true once the synchronization sequence has been found
	 */
	public boolean isReady() {
		return synchronizationFound;
	}

	@Override
	public boolean doFirmwareUpdateBegin(int versionMajor, int versionMinor, int versionBuild) {
		// Passes no listener, unlike transaction(), and blocks the caller instead.
		CalvozaTransaction transaction = new CalvozaTransaction(null, new GatewayUploadFirmwareBegin(versionMajor, versionMinor, versionBuild), 5000L);
		this.submit(null, transaction);
		// Waits up to 5000 on the transaction's monitor; an interrupt returns false, otherwise the
		// result is whether the transaction was marked processed.
		synchronized (transaction) {
			try {
				transaction.wait(5000L);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return transaction.isProcessed();
	}

	@Override
	public boolean doFirmwareUpdateEnd(int overallSize, int crc32) {
		CalvozaTransaction transaction = new CalvozaTransaction(null, new GatewayUploadFirmwareEnd(overallSize, crc32), 5000L);
		this.submit(null, transaction);
		// The device answers the end with its verdict on the image size and CRC-32.
		return transaction.awaitResponse() instanceof GatewayGenericResponse response && response.getStatusCode() == GatewayStatusCode.OK;
	}

	@Override
	public boolean doFirmwareUpdateNext(byte[] buffer) {
		CalvozaTransaction transaction = new CalvozaTransaction(null, new GatewayUploadFirmwareNext(buffer), 5000L);
		this.submit(null, transaction);
		// A chunk counts as accepted when any response arrives; its content is not inspected.
		return transaction.awaitResponse() != null;
	}

	/**
	 * Enumeration requests are sent only once the stream is aligned, and once. Order: enumerate,
	 * identification, update data, update URL.
	 */
	private synchronized void sendEnumeration() {
		// Test-and-clear under the lock makes any later call send nothing until enumerateBuses
		// sets the flag again.
		if(enumerationRequired) {
			enumerationRequired = false;
			LOGGER.debug("Starting enumeration");
			transaction(new GatewayEnumerate(), DEFAULT_DELAY);
			transaction(new GatewayGetIdentification(), DEFAULT_DELAY);
			transaction(new GatewayGetUpdateData(), DEFAULT_DELAY);
			transaction(new GatewayGetUpdateUrl(), DEFAULT_DELAY);
		}
	}

	@Override
	public void onSuccess(Transaction t) {
		// The response of a transaction created by transaction() is cast to a gateway message and
		// goes through the same dispatch as unsolicited gateway messages.
		processGatewayMessage((AbstractMjcpGatewayMessage)t.getResponse());
	}

	@Override
	public void onFailure(Transaction t) {
		
	}

	@Override
	public void onTimeout(Transaction t) {
		
	}

	protected void transaction(Message message, long timeout) {
		transaction(null, message, timeout);
	}

	protected void transaction(Bus bus, Message message, long timeout) {
		// Passes this gateway as listener, whose onSuccess dispatches the response.
		CalvozaTransaction transaction = new CalvozaTransaction(this, message, timeout);
		this.submit(bus, transaction);
	}

	@Override
	protected void internalStart() {
		// nothing to start here
		synchronizationFound = false;
	}

	/**
	 * Clearing the flag makes the next processBuffer call search for the sequence again.
	 */
	@Override
	protected void internalStop() {
		synchronizationFound = false;
	}

	@Override
	public boolean internalPing() {
		// Worked ticks: synchronization goes out on ticks 5, 10, 15 and so on, while with no valid
		// input in between the tenth tick closes the port.
		outgoingPingTickCount++;
		if(outgoingPingTickCount >= 5) {
			outgoingPingTickCount = 0;
			this.send(null, new GatewaySynchronization());
		}
		incomingPingTickCount++;
		// Ten ticks with neither a sequence nor a good frame count as a lost link; returning false
		// reports the failed ping.
		if(incomingPingTickCount >= 10) {
			incomingPingTickCount = 0;
			LOGGER.error("Communication failure, closing port");
			// Cleared before closing, so any later input is searched for the sequence again.
			synchronizationFound = false;
			getPortAdapter().close();
			return false;
		}
		return true;
	}

	@Override
	protected void internalSend(Message message) {
		AbstractMjcpMessage calvozaCommand = (AbstractMjcpMessage)message;
		
		byte[] buffer = message.getBuffer();
		// Synchronization frames go out every fifth ping and are kept out of the debug log.
		if(!(calvozaCommand instanceof GatewaySynchronization)) {
			LOGGER.debug("Sending [{}]", calvozaCommand.getClass().getSimpleName());
			ByteUtils.hexDumpDebug(LOGGER, buffer);
		}
		getPortAdapter().send(buffer);
	}

	@Override
	protected Message processBuffer(DynamicBuffer buffer) {
		
		// quick test we have the minimum
		int available = buffer.available();
		// Eleven bytes cover both the sequence comparison and the length byte at index 9, so no
		// read below goes past the data.
		if(available < 11)
			return null;
		
		byte[] payload = buffer.getBuffer();
		
		// synchronize stream
		while(!synchronizationFound) {
			// A byte other than 0x00 cannot start the sequence and is dropped; if fewer than 11
			// bytes remain, the method waits for more data with the stream still unaligned.
			while(payload[0] != 0x00) {
				buffer.consume(1);
				available  = buffer.available();
				if(available < 11)
					return null;
				payload = buffer.getBuffer();
			}
			// lookup pattern
			boolean ok = true;
			// Compares all 11 bytes at the front; a mismatch drops only the first byte, so a
			// sequence starting one byte later is still found.
			for(int i = 0; i < SYNCHRONIZATION_SEQUENCE.length; i++) {
				if(payload[i] != SYNCHRONIZATION_SEQUENCE[i]) {
					ok = false;
					break;
				}
			}
			if(ok) {
				synchronizationFound = true;
				incomingPingTickCount = 0;
				LOGGER.debug("Synchronization found");
				// The sequence is discarded, not decoded; the first frame starts right after it.
				buffer.consume(SYNCHRONIZATION_SEQUENCE.length);
				// Sends the enumeration here if enumerateBuses has already asked for it.
				sendEnumeration();
				available  = buffer.available();
				if(available < 11)
					return null;
				payload = buffer.getBuffer();
			} else {
				buffer.consume(1);
				available  = buffer.available();
				if(available < 11)
					return null;
				payload = buffer.getBuffer();
			}
		}
		
		// extract length header
		int messagePayloadLength = CommonByteUtils.unsignedByte(payload[9]);
		
		// check if we have a complete message
		if((AbstractMjcpMessage.HEADER_SIZE + messagePayloadLength + 1) > available)
			return null;
		
		byte[] messageBuffer = new byte[AbstractMjcpMessage.HEADER_SIZE + messagePayloadLength + 1];
		for(int i = 0;i < AbstractMjcpMessage.HEADER_SIZE + messagePayloadLength + 1; i++) {
			messageBuffer[i] = payload[i];
		}
		
		// consumed before the checksum check, so a corrupted message is dropped too
		buffer.consume(AbstractMjcpMessage.HEADER_SIZE + messagePayloadLength + 1);
		
		// checksum
		int CRC8 = CommonByteUtils.crc8(0x00, messageBuffer, messageBuffer.length);
		// A correct frame, checksum byte included, runs the CRC-8 from 0x00 to zero; any other
		// result drops the frame and restarts the sequence search on the next call.
		if(CRC8 != 0x00) {
			LOGGER.error("Invalid checksum {}, synchronization lost", CRC8);
			ByteUtils.hexDumpError(LOGGER, messageBuffer);
			synchronizationFound = false;
			return null;
		}
		
		// Only a frame with a good checksum counts as live input for internalPing.
		incomingPingTickCount = 0;
		
		AbstractMjcpMessage mjcpMessage = (AbstractMjcpMessage)currentProtocolHandler.extractMessage(messageBuffer);
		// Power supply state notifications and synchronization frames are kept out of the debug
		// log.
		if(!(mjcpMessage instanceof PowerSupplyStateNotification) 
		   && !(mjcpMessage instanceof GatewaySynchronization)) {
			LOGGER.debug("Received [{}]", mjcpMessage.getClass().getSimpleName());
			ByteUtils.hexDumpDebug(LOGGER, messageBuffer);
		}
		
		return mjcpMessage;
	}

	protected void processReceivedMessage(Message calvozaMessage) {
		AbstractMjcpMessage mjcpMessage = (AbstractMjcpMessage)calvozaMessage;
		// Gateway messages are handled here; any other device type goes to the bus registered
		// under its address, which processEnumerationBus creates.
		switch(mjcpMessage.getDeviceType()) {
		case GATEWAY:
			processGatewayMessage(mjcpMessage);
			break;
		default:
			Bus receivedBus = getBus(mjcpMessage.getBusAddress());
			// An address that was never enumerated, or was cleared by a new enumeration begin,
			// drops the message with an error.
			if(receivedBus == null) {
				LOGGER.error("BUS ADDRESS [{}] not found", mjcpMessage.getBusAddress());
				return;
			}
			receivedBus.processReceivedMessage(calvozaMessage);
			break;
		}
	}

	protected void processGatewayMessage(AbstractMjcpMessage message) {
		GatewayMessageType commandType = GatewayMessageType.fromKey(message.getMjcpMessageType());
		// fromKey gives null for an unknown type key, and such a message is logged and dropped.
		if(commandType == null) {
			LOGGER.error("Invalid gateway message type {} received", message.getMjcpMessageType());
			return;
		}
		switch(commandType) {
		case GATEWAY_GENERIC_RESPONSE:
			processGenericResponse((GatewayGenericResponse)message);
			break;
		case GATEWAY_STATE_NOTIFICATION:
			processStateNotification((GatewayStateNotification)message);
			break;
		case GATEWAY_GET_IDENTIFICATION_RESPONSE:
			processIdentificationResponse((GatewayGetIdentificationResponse)message);
			break;
		case GATEWAY_ENUMERATION_BEGIN:
			processEnumerationBegin((GatewayEnumerationBegin)message);
			break;
		case GATEWAY_ENUMERATION_END:
			processEnumerationEnd((GatewayEnumerationEnd)message);
			break;
		case GATEWAY_ENUMERATION_BUS:
			processEnumerationBus((GatewayEnumerationBus)message);
			break;
		case GATEWAY_GET_UPDATE_URL_RESPONSE:
			processUpdateUrlResponse((GatewayGetUpdateUrlResponse)message);
			break;
		case GATEWAY_GET_UPDATE_DATA_RESPONSE:
			processUpdateDataResponse((GatewayGetUpdateDataResponse)message);
			break;
		case GATEWAY_UPLOAD_FIRMWARE_ACK:
			processUploadFirmwareAck((GatewayUploadFirmwareAck)message);
			break;
		case GATEWAY_SYNCHRONIZATION:
			processSynchronization((GatewaySynchronization)message);
			break;
		// Request types arriving from the device are logged as unexpected and otherwise ignored.
		case GATEWAY_GET_IDENTIFICATION:
		case GATEWAY_RESET:
		case GATEWAY_ENUMERATE:
		case GATEWAY_GET_UPDATE_URL:
		case GATEWAY_GET_UPDATE_DATA:
		case GATEWAY_UPLOAD_FIRMWARE_BEGIN:
		case GATEWAY_UPLOAD_FIRMWARE_NEXT:
		case GATEWAY_UPLOAD_FIRMWARE_END:
			LOGGER.error("Unexpected gateway message type {} received", commandType);
			break;
		}
	}

	private void processGenericResponse(GatewayGenericResponse message) {
		LOGGER.debug("Gateway generic response STATUS [{}] / ERROR [{}]", message.getStatusCode(), message.getErrorCode());
	}

	private void processStateNotification(GatewayStateNotification message) {
		LOGGER.debug("Gateway state notification");
	}

	private void processIdentificationResponse(GatewayGetIdentificationResponse message) {
		LOGGER.debug("Gateway identification");
		// The manufacturer name is fixed and the rest comes from the response; the result replaces
		// the gateway's hardware information.
		HardwareInformation hardwareInformation = new HardwareInformation("calvoZa",
              message.getHardwareCode(), 	
              message.getHardwareDesignation(), 
              message.getSerialNumber(),
              message.getHardwareVersionMajor(), 
              message.getHardwareVersionMinor(),
              message.getHardwareVersionBuild());
		this.setHardwareInformation(hardwareInformation);
	}

	private void processEnumerationBegin(GatewayEnumerationBegin message) {
		LOGGER.debug("Gateway enumeration begin");
		// Clears the old buses so the bus messages that follow rebuild the list from empty.
		clearBuses();
	}

	private void processEnumerationBus(GatewayEnumerationBus message) {
		LOGGER.debug("Gateway enumeration bus");
		LOGGER.debug("Received BUS TYPE [{}] / ADDRESS [{}]", message.getBusType(),message.getAddress());
		// Each enumerated bus becomes a CalvozaBus at its address, which processReceivedMessage
		// then uses for routing.
		CalvozaBus calvozaBus = new CalvozaBus(this, message.getAddress(), message.getBusType());
		registerBus(calvozaBus);
	}

	private void processEnumerationEnd(GatewayEnumerationEnd message) {
		LOGGER.debug("Gateway enumeration end");
	}

	private void processUpdateUrlResponse(GatewayGetUpdateUrlResponse message) {
		// The URL is handed to the firmware update adapter.
		LOGGER.debug("Gateway update url");
		((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setUpdateUrl(message.getUpdateUrl());
	}

	private void processUpdateDataResponse(GatewayGetUpdateDataResponse message) {
		// The version goes both to the update adapter and, as firmware information, to the
		// gateway.
		LOGGER.debug("Gateway update data");
		((CalvozaFirmwareUpdateAdapter)firmwareUpdateAdapter).setCurrentVersion(message.getFirmwareVersionMajor(), message.getFirmwareVersionMinor(), message.getFirmwareVersionBuild());
		FirmwareInformation firmwareInformation = new FirmwareInformation(message.getFirmwareVersionMajor(), 
				message.getFirmwareVersionMinor(), 
				message.getFirmwareVersionBuild());
		this.setFirmwareInformation(firmwareInformation);
	}

	private void processUploadFirmwareAck(GatewayUploadFirmwareAck message) {
		LOGGER.debug("Gateway upload firmware ack");
	}
	
	private void processSynchronization(GatewaySynchronization message) {
		LOGGER.trace("Gateway synchronization");
	}
	
}
