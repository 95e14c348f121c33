package com.calvoza.dcc.core;

/**
 * Abstract class implementing the MotorControllerChannel interface.
 *
 */
public abstract class AbstractMotorControllerChannel extends AbstractDeviceChannel implements MotorControllerChannel
{
    /**
     * The motor channel type
     */
    protected MotorChannelType motorChannelType = MotorChannelType.END_TO_END;


    /**
     * The motion type during forward operations
     */
    protected MotorMotionType forwardMotionType = MotorMotionType.LINEAR;


    /**
     * The motion speed [0-1000] during forward operations
     */
    protected int forwardMotionSpeed = 1000;

    /**
     * The motion type during backward operations
     */
    protected MotorMotionType backwardMotionType = MotorMotionType.LINEAR;

    /**
     * The motion speed [0-1000] during backward operations
     */
    protected int backwardMotionSpeed = 1000;

    /**
     * The current motor state
     */
    protected MotorMotionState motionState = MotorMotionState.IDLE;


    /**
     * The motor speed [0-1000]
     */
    protected int speed = 0;

    /**
     * The current motor current in µA
     */
    protected int current = 0;

    /**
     * Flag indicating if there is some local configuration to be transferred to the physical device
     */
    protected boolean dirty = false;



    /**
     * Constructor
     * @param device the device owning this device channel
     * @param address the device channel address
     */
    protected AbstractMotorControllerChannel(Device device, int address)
    {
        // The channel type is fixed to MOTOR_DRIVER for every motor controller channel.
        super(device, address, DeviceChannelType.MOTOR_DRIVER);
    }





    @Override
    public MotorChannelType getMotorChannelType() {
        return this.motorChannelType;
    }

    @Override
    public void setMotorChannelType(MotorChannelType value) {
        // Each setter marks the channel dirty only when the value actually changes, so setting the
        // current value queues nothing for the device.
        if (value != this.motorChannelType) {
            this.motorChannelType = value;
            dirty = true;
        }
    }

    /**
     * Use this method to load motor channel type from hardware
     * @param value the motor channel type
     */
    protected void loadMotorChannelType(MotorChannelType value) {
        // The load methods take values reported by the hardware and leave dirty untouched, since
        // the local copy then matches the device.
        this.motorChannelType = value;
    }

    // --------------------------------------------------------------------------------------------------


    @Override
    public MotorMotionType getForwardMotionType() {
        return forwardMotionType;
    }

    @Override
    public void setForwardMotionType(MotorMotionType value) {
        if (value != this.forwardMotionType) {
            this.forwardMotionType = value;
            dirty = true;
        }

    }

    /**
     * Use this method to load the forward motor type from hardware
     * @param value the forward motor type
     */
    protected void loadForwardMotionType(MotorMotionType value) {
        this.forwardMotionType = value;
    }

    // ------------------------------------------------------------------------------------------------------

    @Override
    public int getForwardMotionSpeed() {
        return forwardMotionSpeed;
    }

    @Override
    public void setForwardMotionSpeed(int value) {
        if (value != this.forwardMotionSpeed) {
            this.forwardMotionSpeed = value;
            dirty = true;
        }
    }

    /**
     * Use this method to load the forward motion speed from hardware
     * @param value the forward motion speed
     */
    protected void loadForwardMotionSpeed(int value) {
        this.forwardMotionSpeed = value;
    }

    // ------------------------------------------------------------------------------------------------------


    @Override
    public MotorMotionType getBackwardMotionType() {
        return backwardMotionType;
    }

    @Override
    public void setBackwardMotionType(MotorMotionType value) {
        if (value != this.backwardMotionType) {
            this.backwardMotionType = value;
            dirty = true;
        }

    }

    /**
     * Use this method to load the backward motion type from hardware
     * @param value the backward motion type
     */
    protected void loadBackwardMotionType(MotorMotionType value) {
        this.backwardMotionType = value;
    }


    @Override
    public int getBackwardMotionSpeed() {
        return backwardMotionSpeed;
    }

    @Override
    public void setBackwardMotionSpeed(int value) {
        if (value != this.backwardMotionSpeed) {
            this.backwardMotionSpeed = value;
            dirty = true;
        }

    }

    /**
     * Use this method to load the backward motion speed from hardware
     * @param value the backward motion speed
     */
    protected void loadBackwardMotionSpeed(int value) {
        this.backwardMotionSpeed = value;
    }


    // ------------------------------------------------------------------------------------------


    protected void loadSettings(MotorChannelType motorChannelType, MotorMotionType forwardMotionType, int forwardMotionSpeed,  MotorMotionType backwardMotionType, int backwardMotionSpeed) {
        // Replaces all five settings at once without touching dirty, so a pending local change
        // keeps its flag.
        this.motorChannelType = motorChannelType;

        this.forwardMotionType = forwardMotionType;
        this.forwardMotionSpeed = forwardMotionSpeed;

        this.backwardMotionType = backwardMotionType;
        this.backwardMotionSpeed = backwardMotionSpeed;
    }

    // ------------------------------------------------------------------------------------------


    @Override
    public MotorMotionState getMotionState() {
        return this.motionState;
    }

    /**
     * Use this method to load the current motion state from hardware
     * @param value the current motion state
     */
    protected void loadMotionState(MotorMotionState value) {
        // Motion state, speed and current change only through load methods, never through setters,
        // and never set dirty.
        this.motionState = value;
    }

    @Override
    public int getSpeed() {
        return this.speed;
    }

    /**
     * Use this method to load the current motor speed from hardware
     * @param value the current motor speed 0-1000
     */
    protected void loadSpeed(int value) {
        this.speed = value;
    }

    @Override
    public int getCurrent() {
        return this.current;
    }

    /**
     * Use this method to load the current motor current from hardware
     * @param value the current motor current in µA
     */
    public void loadCurrent(int value) {
        // Unlike the other load methods, this one is public.
        this.current = value;
    }


    // ------------------------------------------------------------------------------------------
    protected void loadState(MotorMotionState motionState, int speed, int current) {
        // Calls the load methods rather than assigning fields, so subclasses overriding any of
        // them change what this does.
        loadMotionState(motionState);
        loadSpeed(speed);
        loadCurrent(current);
    }

}
