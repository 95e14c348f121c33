package com.calvoza.dcc.core;

/**
 * Interface that defines the basic manipulation of a motor controller channel.
 *
 */
public interface MotorControllerChannel extends DeviceChannel
{
    /**
     * Gets the channel type.
     * @return The type.
     */
    MotorChannelType getMotorChannelType();

    /**
     * Sets the channel type.
     * @param motorChannelType The type.
     */
    void setMotorChannelType(MotorChannelType motorChannelType);

    /**
     * Gets the motion type used in forward direction.
     * @return The motion type.
     */
    MotorMotionType getForwardMotionType();

    /**
     * Sets the motion type used in forward direction.
     * @param motorMotionType The motion type.
     */
    void setForwardMotionType(MotorMotionType motorMotionType);

    /**
     * Gets the motion speed (unit: KMH) used in forward direction.
     * @return The speed.
     */
    int getForwardMotionSpeed();

    /**
     * Sets the motion speed used in forward direction.
     * @param kmh The speed (in KMH).
     */
    void setForwardMotionSpeed(int kmh);

    /**
     * Gets the motion type used in backward direction.
     * @return The motion type.
     */
    MotorMotionType getBackwardMotionType();

    /**
     * Sets the motion type used in backward direction.
     * @param motorMotionType The motion type.
     */
    void setBackwardMotionType(MotorMotionType motorMotionType);

    /**
     * Gets the motion speed (unit: KMH) used in backward direction.
     * @return The speed.
     */
    int getBackwardMotionSpeed();

    /**
     * Sets the motion speed used in backward direction.
     * @param kmh The speed (in KMH).
     */
    void setBackwardMotionSpeed(int kmh);

    /**
     * Gets the current state of the motor channel.
     * @return The state.
     */
    MotorMotionState getMotionState();

    /**
     * Gets the current speed (unit: KMH) of the motor of this controller.
     * @return The speed.
     */
    int getSpeed();

    /**
     * Gets the current consumption (unit: mA) of the motor of this controller.
     * @return The consumption.
     */
    int getCurrent();

    /**
     * Applies changes those made to the channel settings (type, motion type, motion speeds, etc).
     */
    void applySettings();

    /**
     * Stops the motor of the channel.
     */
    void idle();

    /**
     * Moves the motor of the channel forward.
     */
    void moveForward();

    /**
     * Moves the motor of the channel backward.
     */
    void moveBackward();
}
