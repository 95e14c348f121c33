package com.calvoza.dcc.core;

import java.util.EnumSet;

/**
 * Represents a servo controller channel.
 */
public interface ServoControllerChannel extends DeviceChannel {

	/**
	 * Gets the supported types.
	 *
	 * @return the supported types
	 */
	public EnumSet<ServoControllerChannelType> getSupportedTypes();

	/**
	 * Gets the servo channel type.
	 *
	 * @return the servo channel type
	 */
	public ServoControllerChannelType getServoChannelType();

	/**
	 * Sets the servo channel type.
	 *
	 * @param type the new servo channel type
	 */
	public void setServoChannelType(ServoControllerChannelType type);
	
	/**
	 * Gets the angle range.
	 *
	 * @return the angle range
	 */
	public int getAngleRange();

	/**
	 * Sets the angle range.
	 *
	 * @param angle the new angle range
	 */
	public void setAngleRange(int angle);
	
	/**
	 * Gets the min pulse.
	 *
	 * @return the min pulse
	 */
	public int getMinPulse();

	/**
	 * Sets the min pulse.
	 *
	 * @param pulse the new min pulse
	 */
	public void setMinPulse(int pulse);
	
	/**
	 * Gets the max pulse.
	 *
	 * @return the max pulse
	 */
	public int getMaxPulse();

	/**
	 * Sets the max pulse.
	 *
	 * @param pulse the new max pulse
	 */
	public void setMaxPulse(int pulse);

	/**
	 * Gets the servo power state.
	 *
	 * @return the servo power state
	 */
	public ServoPowerState getServoPowerState();

	/**
	 * Sets the servo power state.
	 *
	 * @param state the new servo power state
	 */
	public void setServoPowerState(ServoPowerState state);
	
	/**
	 * Gets the expected angle of the servo. The expected angle is the
	 * angle that will be reached when the current move ends.
	 * 
	 * @return the expected angle
	 */
	public int getExpectedAngle();
	
	/**
	 * Sets the expected angle of the servo. The expected angle is the
	 * angle that will be reached when the current move ends.
	 * 
	 * @param angle the expected angle
	 */
	public void setExpectedAngle(int angle);
	
	/**
	 * Gets the min angle.
	 *
	 * @return the min angle
	 */
	public int getMinAngle();

	/**
	 * Sets the min angle.
	 *
	 * @param angle the new min angle
	 */
	public void setMinAngle(int angle);

	/**
	 * Gets the max angle.
	 *
	 * @return the max angle
	 */
	public int getMaxAngle();

	/**
	 * Sets the max angle.
	 *
	 * @param angle the new max angle
	 */
	public void setMaxAngle(int angle);

	/**
	 * Gets the forward motion type.
	 *
	 * @return the forward motion type
	 */
	public ServoMotionType getForwardMotionType();

	/**
	 * Sets the forward motion type.
	 *
	 * @param type the new forward motion type
	 */
	public void setForwardMotionType(ServoMotionType type);

	/**
	 * Gets the forward motion speed.
	 *
	 * @return the forward motion speed
	 */
	public int getForwardMotionSpeed();

	/**
	 * Sets the forward motion speed.
	 *
	 * @param speed the new forward motion speed
	 */
	public void setForwardMotionSpeed(int speed);
	
	/**
	 * Gets the backward motion type.
	 *
	 * @return the backward motion type
	 */
	public ServoMotionType getBackwardMotionType();

	/**
	 * Sets the backward motion type.
	 *
	 * @param type the new backward motion type
	 */
	public void setBackwardMotionType(ServoMotionType type);

	/**
	 * Gets the backward motion speed.
	 *
	 * @return the backward motion speed
	 */
	public int getBackwardMotionSpeed();

	/**
	 * Sets the backward motion speed.
	 *
	 * @param speed the new backward motion speed
	 */
	public void setBackwardMotionSpeed(int speed);
	
	/**
	 * Gets the motion state.
	 *
	 * @return the motion state
	 */
	public ServoMotionState getMotionState();
	
	/**
	 * Gets the servo angle.
	 *
	 * @return the angle of the servo
	 */
	public int getAngle();
	
	/**
	 * Gets the servo speed.
	 *
	 * @return the speed of the servo
	 */
	public int getSpeed();
	
	/**
	 * Gets the servo current.
	 *
	 * @return the current of the servo
	 */
	public int getCurrent();
	
	/**
	 * Apply the settings of this channel.
	 */
	public void applySettings();
	
	/**
	 * Move the servo to the given angle.
	 * 
	 * @param angle the angle to reach
	 */
	public void moveTo(int angle);
}
