/*
 * Decodes the controller's reply to a channel settings request into typed fields. The payload
 * constructor reads a fixed 28-byte layout: the channel in byte 0, a 4-byte supported-types mask
 * in bytes 1–4 and a 4-byte channel type in bytes 5–8. After those come the same word and byte
 * fields that ServoControllerChannelSetSettings writes, each four bytes later than in that
 * message. The 3-argument constructor reads nothing, so every getter then returns 0 or null.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.ServoControllerChannelType;
import com.calvoza.dcc.core.ServoMotionType;
import com.calvoza.dcc.core.ServoPowerState;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

import java.util.EnumSet;

public class ServoControllerChannelGetSettingsResponse extends AbstractMjcpServoControllerMessage {
	
	private int channelAddress;
	private EnumSet<ServoControllerChannelType> supportedTypes;
	private ServoControllerChannelType servoChannelType;
	private int angleRange;
	private int minPulse;
	private int maxPulse;
	private ServoPowerState servoPowerState;
	private int expectedAngle;
	private int minAngle;
	private int maxAngle;
	private ServoMotionType forwardMotionType;
	private int forwardMotionSpeed;
	private ServoMotionType backwardMotionType;
	private int backwardMotionSpeed;
	
	public ServoControllerChannelGetSettingsResponse(int busAddress, int deviceAddress, int callbackResponseAddress) {
		super(busAddress, deviceAddress, ServoControllerMessageType.CHANNEL_GET_SETTINGS_RESPONSE, callbackResponseAddress);
	}

	public ServoControllerChannelGetSettingsResponse(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.CHANNEL_GET_SETTINGS_RESPONSE, callbackResponseAddress, payload);
		
		// A Java byte is signed, so channel bytes 0x80 to 0xFF come back negative; for example,
		// 0xC8 becomes -56. A payload shorter than 28 bytes makes the reads below throw
		// ArrayIndexOutOfBoundsException.
		this.channelAddress = payload[0];
		// Multi-byte fields are passed to CommonByteUtils highest index first. Here bytes 4, 3, 2
		// and 1 form the mask that enumerationFromKeys turns into a set of channel types.
		int packedSupportedTypes = CommonByteUtils.intValue(payload[4], payload[3], payload[2], payload[1]);
		this.supportedTypes = ServoControllerChannelType.enumerationFromKeys(packedSupportedTypes);
		int packedChannelType = CommonByteUtils.intValue(payload[8], payload[7], payload[6], payload[5]);
		this.servoChannelType = ServoControllerChannelType.fromKey(packedChannelType);
		// Word fields follow the same order; for example, the angle range comes from bytes 10 and
		// 9. The single-byte power state at 15 sits between the pulse words and the angle words.
		this.angleRange = CommonByteUtils.wordValue(payload[10], payload[9]);
		this.minPulse = CommonByteUtils.wordValue(payload[12], payload[11]);
		this.maxPulse = CommonByteUtils.wordValue(payload[14], payload[13]);
		this.servoPowerState = ServoPowerState.fromKey(payload[15]);
		this.expectedAngle = CommonByteUtils.wordValue(payload[17], payload[16]);
		this.minAngle = CommonByteUtils.wordValue(payload[19], payload[18]);
		this.maxAngle = CommonByteUtils.wordValue(payload[21], payload[20]);
		// Motion type and speed repeat as a type byte followed by a speed word: 22 then 23–24 for
		// forward, and 25 then 26–27 for backward.
		this.forwardMotionType = ServoMotionType.fromKey(payload[22]); 
		this.forwardMotionSpeed = CommonByteUtils.wordValue(payload[24], payload[23]); 
		this.backwardMotionType = ServoMotionType.fromKey(payload[25]);
		this.backwardMotionSpeed = CommonByteUtils.wordValue(payload[27], payload[26]); 
	}

	public int getChannelAddress() {
		return channelAddress;
	}

	public EnumSet<ServoControllerChannelType> getSupportedTypes() {
		return supportedTypes;
	}

	public ServoControllerChannelType getServoChannelType() {
		return servoChannelType;
	}

	public int getAngleRange() {
		return angleRange;
	}

	public int getMinPulse() {
		return minPulse;
	}

	public int getMaxPulse() {
		return maxPulse;
	}

	public ServoPowerState getServoPowerState() {
		return servoPowerState;
	}

	public int getExpectedAngle() {
		return expectedAngle;
	}

	public int getMinAngle() {
		return minAngle;
	}

	public int getMaxAngle() {
		return maxAngle;
	}

	public ServoMotionType getForwardMotionType() {
		return forwardMotionType;
	}

	public int getForwardMotionSpeed() {
		return forwardMotionSpeed;
	}

	public ServoMotionType getBackwardMotionType() {
		return backwardMotionType;
	}

	public int getBackwardMotionSpeed() {
		return backwardMotionSpeed;
	}
	
	

}
