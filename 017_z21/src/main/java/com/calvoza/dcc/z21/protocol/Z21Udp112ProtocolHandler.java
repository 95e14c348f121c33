/*
 * Turns one received Z21 datagram into a typed message. It first checks that the buffer holds at
 * least the four-byte header and that the little-endian length field equals the buffer size. It
 * then resolves the little-endian command key through Z21Command.fromKey, copies the bytes after
 * the header into a payload, and builds the matching AbstractZ21Message subclass. Every rejected
 * buffer yields null, and every rejection except the too-short case is logged with a hex dump. The
 * handler keeps no state between calls apart from the two version fields.
 */
package com.calvoza.dcc.z21.protocol;

import com.lanrilia.framework.utils.tools.ByteUtils;
import com.calvoza.dcc.core.Message;
import com.calvoza.dcc.core.ProtocolFamilly;
import com.calvoza.dcc.core.ProtocolHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Z21Udp112ProtocolHandler class
 *
 */
public class Z21Udp112ProtocolHandler implements ProtocolHandler {

	private static final Logger LOGGER = LoggerFactory.getLogger(Z21Udp112ProtocolHandler.class);
	
	
	/**
	 * Together with versionLow this is returned by the getters as 1 and 12; nothing in this class
	 * changes either value.
	 */
	private int versionHigh = 1;
	
	private int versionLow = 12;

	/**
	 * @return the protocol family
	 */
	public ProtocolFamilly getFamilly() {
		return ProtocolFamilly.Z21;
	}

	/**
	 * @return the versionHigh
	 */
	public int getVersionHigh() {
		return versionHigh;
	}

	/**
	 * @return the versionLow
	 */
	public int getVersionLow() {
		return versionLow;
	}

	/**
	 * @see com.calvoza.dcc.core.ProtocolHandler#extractMessage(byte[])
	 */
	@Override
	public Message extractMessage(final byte[] buffer) {
		Message result = null;
        final int dataAvailable = buffer.length;
        // A buffer shorter than the header returns null without logging, and this check keeps the
        // reads of bytes 0 to 3 below in range; a null buffer throws NullPointerException at the
        // length read.
        if (dataAvailable < 4) {
            return null;
        }
        // For example, a frame starting 08 00 gives lng 8. A truncated frame, or two frames sent
        // back to back in one buffer, fails the equality test below and is rejected whole, so each
        // buffer must hold exactly one frame.
        final int lng = ((buffer[1] & 0xff) << 8) | (buffer[0] & 0xff);
        if (lng != buffer.length) {
        	LOGGER.error("Invalid Z21 buffer length received : {} != {}", lng, buffer.length);
        	ByteUtils.hexDumpError(LOGGER, buffer);
            return null;
        }
        // The command is also read low byte first, so 1A 00 gives 0x001A, GET_HARDWARE_INFO; any
        // key with a nonzero high byte matches no constant and is rejected.
        final int rawCommand = ((buffer[3] & 0xff) <<  8) | (buffer[2] & 0xff);
        final Z21Command command = Z21Command.fromKey(rawCommand);
        if (command == null) {
        	LOGGER.error("Invalid Z21 message {} received", rawCommand);
        	ByteUtils.hexDumpError(LOGGER, buffer);
            return null;
        }
        // lng is at least 4 here, so the payload can be empty; lng 8 copies buffer[4] to buffer[7]
        // into a four-byte payload.
        final byte[] payload = new byte[lng - 4];
        for (int i = 0; i < lng - 4; i++) {
            payload[i] = buffer[i + 4];
        }
        // Every message is built from the payload and frames it again behind its own header.
        switch (command) {
        case GET_SERIAL_NUMBER:
        	result = new GetSerialNumber(payload);
			break;
        case GET_UNLOCK_CODE:
        	result = new GetUnlockCode(payload);
			break;
        // Only this branch decodes fields while the message is constructed; the other message
        // classes keep the payload as raw bytes.
        case GET_HARDWARE_INFO:
        	result = new GetHardwareInfo(payload);
			break;
        case LOGOFF:
        	result = new Logoff(payload);
			break;
        case XPRESSNET_TUNNEL:
        	result = new XpressNetTunnel(payload);
			break;
        case SET_BROADCAST_FLAGS:
        	result = new SetBroadcastFlags(payload);
			break;
        case GET_BROADCAST_FLAGS:
        	result = new GetBroadcastFlags(payload);
			break;
        case GET_LOCOMOTIVE_MODE:
        	result = new GetLocomotiveMode(payload);
			break;
        case SET_LOCOMOTIVE_MODE:
        	result = new SetLocomotiveMode(payload);
			break;
        case GET_TURNOUT_MODE:
        	result = new GetTurnoutMode(payload);
			break;
        case SET_TURNOUT_MODE:
        	result = new SetTurnoutMode(payload);
			break;
        case NOTIFY_SYSTEM_STATE_DATA_CHANGED:
        	result = new NotifySystemStateDataChanged(payload);
			break;
        case GET_SYSTEM_STATE_DATA:
        	result = new GetSystemStateData(payload);
			break;
        case NOTIFY_RAILCOM_DATA_CHANGED:
        	result = new NotifyRailcomDataChanged(payload);
			break;
        case GET_RAILCOM_DATA:
        	result = new GetRailcomData(payload);
			break;
        case LOCONET_TUNNEL_RX_NOTIFICATION:
        	result = new LocoNetTunnelRxNotification(payload);
			break;
        case LOCONET_TUNNEL_TX_NOTIFICATION:
        	result = new LocoNetTunnelTxNotification(payload);
			break;
        case LOCONET_TUNNEL_SEND_MESSAGE:
        	result = new LocoNetTunnelSendMessage(payload);
			break;
        case LOCONET_DISPATCH_ADDRESS:
        	result = new LocoNetDispatchAddress(payload);
			break;
        case LOCONET_DETECTOR:
        	result = new LocoNetDetector(payload);
			break;
        case CAN_DETECTOR:
        	result = new CanDetector(payload);
			break;
        case CAN_GET_DEVICE_DESCRIPTION:
        	result = new CanGetDeviceDescription(payload);
			break;
        case CAN_SET_DEVICE_DESCRIPTION:
        	result = new CanSetDeviceDescription(payload);
			break;
        case NOTIFY_CAN_BOOSTER_STATE_DATA_CHANGED:
        	result = new NotifyCanBoosterStateDataChanged(payload);
			break;
        case CAN_GET_BOOSTER_TRACK_POWER:
        	result = new CanGetBoosterTrackPower(payload);
			break;
        case BOOSTER_SET_POWER:
        	result = new BoosterSetPower(payload);
			break;
        case BOOSTER_GET_DESCRIPTION:
        	result = new BoosterGetDescription(payload);
			break;
        case BOOSTER_SET_DESCRIPTION:
        	result = new BoosterSetDescription(payload);
			break;
        case NOTIFY_BOOSTER_SYSTEM_STATE_DATA_CHANGED:
        	result = new NotifyBoosterSystemStateDataChanged(payload);
			break;
        case BOOSTER_GET_SYSTEM_STATE_DATA:
        	result = new BoosterGetSystemStateData(payload);
			break;
        case DECODER_GET_DESCRIPTION:
        	result = new DecoderGetDescription(payload);
			break;
        case DECODER_SET_DESCRIPTION:
        	result = new DecoderSetDescription(payload);
			break;
        case NOTIFY_DECODER_SYSTEM_STATE_DATA_CHANGED:
        	result = new NotifyDecoderSystemStateDataChanged(payload);
			break;
        case DECODER_GET_SYSTEM_STATE_DATA:
        	result = new DecoderGetSystemStateData(payload);
			break;
        case ZLINK_GET_HARDWARE_INFO:
        	result = new ZlinkGetHardwareInfo(payload);
			break;
		// Every Z21Command constant has its own case above, so this branch runs only if the enum
		// gains a constant without a case here; result then stays null.
		default:
        	LOGGER.error("Unknown Z21 message {} received", rawCommand);
        	ByteUtils.hexDumpError(LOGGER, buffer);
			break;
        }
		return result;
	}

}
