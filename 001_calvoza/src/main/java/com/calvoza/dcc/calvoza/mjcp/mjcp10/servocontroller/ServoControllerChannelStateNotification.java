/*
 * Decodes a per-channel state report from the servo controller, giving channel, motion state,
 * angle, speed and current from an 8-byte payload. A message built with the 3-argument constructor
 * reports IDLE, with angle, speed and current at 0, through the field defaults.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.ServoMotionState;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerChannelStateNotification extends AbstractMjcpServoControllerMessage {

	private int channelAddress;
	private ServoMotionState motionState = ServoMotionState.IDLE; 
	private int angle = 0; 
	private int speed = 0; 
	private int current = 0; 
	
	public ServoControllerChannelStateNotification(int busAddress, int deviceAddress, int callbackResponseAddress) {
		super(busAddress, deviceAddress, ServoControllerMessageType.CHANNEL_STATE_NOTIFICATION, callbackResponseAddress);
	}

	public ServoControllerChannelStateNotification(int busAddress, int deviceAddress, int callbackResponseAddress, byte[] payload) {
		super(busAddress, deviceAddress, ServoControllerMessageType.CHANNEL_STATE_NOTIFICATION, callbackResponseAddress, payload);
		
		// Layout: channel 0, motion state 1, angle 2–3, speed 4–5, current 6–7, with each word
		// passed higher index first. Fewer than 8 bytes throws ArrayIndexOutOfBoundsException, and
		// a channel byte above 127 reads as negative.
		this.channelAddress = payload[0];
		this.motionState = ServoMotionState.fromKey(payload[1]);
		this.angle = CommonByteUtils.wordValue(payload[3], payload[2]);
		this.speed = CommonByteUtils.wordValue(payload[5], payload[4]);
		this.current = CommonByteUtils.wordValue(payload[7], payload[6]);
	}

	public int getChannelAddress() {
		return channelAddress;
	}

	public ServoMotionState getMotionState() {
		return motionState;
	}

	public int getAngle() {
		return angle;
	}

	public int getSpeed() {
		return speed;
	}

	public int getCurrent() {
		return current;
	}

}
