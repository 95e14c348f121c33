/*
 * Decodes the controller's reply to a set-settings request by reading the channel configuration
 * back in the 24-byte layout that ServoControllerChannelSetSettings writes. Unlike the
 * get-settings response, this layout has no supported-types mask, so the channel type starts at
 * byte 1. The 3-argument constructor leaves every field at 0 or null.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.ServoControllerChannelType;
import com.calvoza.dcc.core.ServoMotionType;
import com.calvoza.dcc.core.ServoPowerState;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerChannelSetSettingsResponse extends AbstractMjcpServoControllerMessage {

	private int channelAddress;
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
	
	public ServoControllerChannelSetSettingsResponse(int busAddress, int deviceAddress, int callbackResponseAddress) {
		super(busAddress, deviceAddress, ServoControllerMessageType.CHANNEL_SET_SETTINGS_RESPONSE, callbackResponseAddress);
	}

	public ServoControllerChannelSetSettingsResponse(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.CHANNEL_SET_SETTINGS_RESPONSE, callbackResponseAddress, payload);

		// The byte is signed, so a channel address above 127 reads back negative; for example,
		// 0xC8 gives -56. A payload shorter than 24 bytes throws ArrayIndexOutOfBoundsException
		// part-way through these reads.
		this.channelAddress = payload[0];
		// Bytes 4 down to 1 are passed highest index first, which matches the 4-byte slot that
		// loadInt fills at offset 1 in the request.
		int packedChannelType = CommonByteUtils.intValue(payload[4], payload[3], payload[2], payload[1]);
		this.servoChannelType = ServoControllerChannelType.fromKey(packedChannelType);
		// Each word is read from two bytes, higher index first; for example, the angle range comes
		// from bytes 6 and 5, the slot that loadWord(payload, 5, ...) fills on the sending side.
		this.angleRange = CommonByteUtils.wordValue(payload[6], payload[5]);
		this.minPulse = CommonByteUtils.wordValue(payload[8], payload[7]);
		this.maxPulse = CommonByteUtils.wordValue(payload[10], payload[9]);
		// Byte 11 is passed as a signed byte, so fromKey receives a value from -128 to 127.
		this.servoPowerState = ServoPowerState.fromKey(payload[11]);
		this.expectedAngle = CommonByteUtils.wordValue(payload[13], payload[12]);
		this.minAngle = CommonByteUtils.wordValue(payload[15], payload[14]);
		this.maxAngle = CommonByteUtils.wordValue(payload[17], payload[16]);
		// Forward and backward motion each take a type byte followed by a speed word: 18 then
		// 19–20, and 21 then 22–23.
		this.forwardMotionType = ServoMotionType.fromKey(payload[18]); 
		this.forwardMotionSpeed = CommonByteUtils.wordValue(payload[20], payload[19]); 
		this.backwardMotionType = ServoMotionType.fromKey(payload[21]);
		this.backwardMotionSpeed = CommonByteUtils.wordValue(payload[23], payload[22]);
	}

	public int getChannelAddress() {
		return channelAddress;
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
