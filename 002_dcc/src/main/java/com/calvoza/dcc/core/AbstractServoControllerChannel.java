package com.calvoza.dcc.core;

import java.util.EnumSet;

/**
 * Holds a servo channel's settings and its last reported state. Setters mark the channel dirty
 * only when a value actually changes. Load methods overwrite fields without touching dirty, so
 * values read back from the device are never taken as pending changes.
 */
public abstract class AbstractServoControllerChannel extends AbstractDeviceChannel implements ServoControllerChannel {
  /**
   * Starts with STANDARD only, matching the default servoChannelType, until loadSupportedTypes
   * replaces the set.
   */
  protected EnumSet<ServoControllerChannelType> supportedTypes = EnumSet.of(ServoControllerChannelType.STANDARD);
  protected ServoControllerChannelType servoChannelType = ServoControllerChannelType.STANDARD;
  /**
   * Angles use 0.1° units, so 1800 is 180°.
   */
  protected int angleRange = 1800;
  /**
   * Pulse widths are in microseconds, 500 to 2150 by default.
   */
  protected int minPulse = 500;
  protected int maxPulse = 2150;
  protected ServoPowerState servoPowerState = ServoPowerState.AUTO;
  protected int expectedAngle = 0;
  protected int minAngle = 0;
  /**
   * Takes angleRange's value at construction (1800). A later change to angleRange does not move
   * maxAngle.
   */
  protected int maxAngle = angleRange;
  protected ServoMotionType forwardMotionType = ServoMotionType.LINEAR;
  protected int forwardMotionSpeed = 450;
  protected ServoMotionType backwardMotionType = ServoMotionType.LINEAR;
  protected int backwardMotionSpeed = 450;
  protected ServoMotionState motionState = ServoMotionState.IDLE;
  protected int angle = 0;
  protected int speed = 0;
  protected int current = 0;
  /**
   * Set by the public setters on a real change; nothing in this class clears it.
   */
  protected boolean dirty = false;
  
  protected AbstractServoControllerChannel(final Device device, int address) {
    super(device, address, DeviceChannelType.SERVO_DRIVER);
  }

  /**
   * Retrieves the supported servo channel modes for the current device.
   * 
   * @return The supported servo channel modes for the current device.
   */
  public EnumSet<ServoControllerChannelType> getSupportedTypes() {
    return supportedTypes;
  }

  /**
   * Replaces the set without marking the channel dirty; getSupportedTypes returns this same set
   * instance.
   */
  protected void loadSupportedTypes(EnumSet<ServoControllerChannelType> values) {
    this.supportedTypes = values;
  }

  /**
   * Retrieves the servo channel type for the current servo channel.
   * 
   * @return The servo channel type for the current servo channel.
   */
  public ServoControllerChannelType getServoChannelType() {
    return servoChannelType;
  }
  
  /**
   * Updates the servo channel type for the current servo channel.
   * 
   * @param value The servo channel type for the current servo channel.
   */
  public void setServoChannelType(final ServoControllerChannelType value) {
    // Enum values compare by identity here. Writing the current value again leaves dirty as it
    // was; the other setters follow the same rule.
    if(value != this.servoChannelType) {
      this.servoChannelType = value;
      this.dirty = true;
    }
  }
  
  protected void loadServoChannelType(final ServoControllerChannelType value) {
    this.servoChannelType = value;
  }

  /**
   * Retrieves the servo channel angle range, in 0.1° units.
   * 
   * @return The servo channel angle range, in 0.1° units.
   */
  public int getAngleRange() {
    return angleRange;
  }
  
  /**
   * Updates the servo channel angle range, in 0.1° units.
   * 
   * @param value The servo channel angle range, in 0.1° units.
   */
  public void setAngleRange(final int value) {
    if(value != this.angleRange) {
      this.angleRange = value;
      this.dirty = true;
    }
  }
  
  protected void loadAngleRange(final int value) {
    this.angleRange = value;
  }

  /**
   * Retrieves the servo channel pulse width range minimum value, in microsecond.
   * 
   * @return The servo channel pulse width range minimum value, in microsecond.
   */
  public int getMinPulse() {
    return minPulse;
  }
  
  /**
   * Updates the servo channel pulse width range minimum value, in microsecond.
   * 
   * @param value The servo channel pulse width range minimum value, in microsecond.
   */
  public void setMinPulse(final int value) {
    if(value != this.minPulse) {
      this.minPulse = value;
      this.dirty = true;
    }
  }
  
  protected void loadMinPulse(final int value) {
    this.minPulse = value;
  }

  /**
   * Retrieves the servo channel pulse width range maximum value, in microsecond.
   * 
   * @return The servo channel pulse width range maximum value, in microsecond.
   */
  public int getMaxPulse() {
    return maxPulse;
  }
  
  /**
   * Updates the servo channel pulse width range maximum value, in microsecond.
   * 
   * @param value The servo channel pulse width range maximum value, in microsecond.
   */
  public void setMaxPulse(final int value) {
    if(value != this.maxPulse) {
      this.maxPulse = value;
      this.dirty = true;
    }
  }
  
  protected void loadMaxPulse(final int value) {
    this.maxPulse = value;
  }

  /**
   * Retrieves the servo channel power state.
   * 
   * @return The servo channel power state.
   */
  public ServoPowerState getServoPowerState() {
    return servoPowerState;
  }
  
  /**
   * Updates the servo channel power state.
   * 
   * @param value The servo channel power state.
   */
  public void setServoPowerState(final ServoPowerState value) {
    if(value != this.servoPowerState) {
      this.servoPowerState = value;
      this.dirty = true;
    }
  }
  
  protected void loadPowerState(final ServoPowerState value) {
    this.servoPowerState = value;
  }

  /**
   * Retrieves the servo channel expected angle, in 0.1° units.
   * 
   * @return The servo channel expected angle, in 0.1° units.
   */
  public int getExpectedAngle() {
    return expectedAngle;
  }
  
  /**
   * Updates the servo channel expected angle, in 0.1° units.
   * 
   * @param value The servo channel expected angle, in 0.1° units.
   */
  public void setExpectedAngle(final int value) {
    if(value != this.expectedAngle) {
      this.expectedAngle = value;
      this.dirty = true;
    }
  }
  
  protected void loadExpectedAngle(final int value) {
    this.expectedAngle = value;
  }

  /**
   * Retrieves the servo channel minimum angle, in 0.1° units.
   * 
   * @return The servo channel minimum angle, in 0.1° units.
   */
  public int getMinAngle() {
    return minAngle;
  }
  
  /**
   * Updates the servo channel minimum angle, in 0.1° units.
   * 
   * @param value The servo channel minimum angle, in 0.1° units.
   */
  public void setMinAngle(final int value) {
    if(value != this.minAngle) {
      this.minAngle = value;
      this.dirty = true;
    }
  }
  
  protected void loadMinAngle(final int value) {
    this.minAngle = value;
  }

  /**
   * Retrieves the servo channel maximum angle, in 0.1° units.
   * 
   * @return The servo channel maximum angle, in 0.1° units.
   */
  public int getMaxAngle() {
    return maxAngle;
  }
  
  /**
   * Updates the servo channel maximum angle, in 0.1° units.
   * 
   * @param value The servo channel maximum angle, in 0.1° units.
   */
  public void setMaxAngle(final int value) {
    if(value != this.maxAngle) {
      this.maxAngle = value;
      this.dirty = true;
    }
  }
  
  protected void loadMaxAngle(final int value) {
    this.maxAngle = value;
  }

  /**
   * Retrieves the servo channel forward motion type.
   * 
   * @return The servo channel forward motion type.
   */
  public ServoMotionType getForwardMotionType() {
    return forwardMotionType;
  }
  
  /**
   * Updates the servo channel forward motion type.
   * 
   * @param value The servo channel forward motion type.
   */
  public void setForwardMotionType(final ServoMotionType value) {
    if(value != this.forwardMotionType) {
      this.forwardMotionType = value;
      this.dirty = true;
    }
  }
  
  protected void loadForwardMotionType(final ServoMotionType value) {
    this.forwardMotionType = value;
  }

  /**
   * Retrieves the servo channel forward motion speed.
   * 
   * @return The servo channel forward motion speed.
   */
  public int getForwardMotionSpeed() {
    return forwardMotionSpeed;
  }
  
  /**
   * Updates the servo channel forward motion speed.
   * 
   * @param value The servo channel forward motion speed.
   */
  public void setForwardMotionSpeed(final int value) {
    if(value != this.forwardMotionSpeed) {
      this.forwardMotionSpeed = value;
      this.dirty = true;
    }
  }
  
  protected void loadForwardMotionSpeed(final int value) {
    this.forwardMotionSpeed = value;
  }

  /**
   * Retrieves the servo channel backward motion type.
   * 
   * @return The servo channel backward motion type.
   */
  public ServoMotionType getBackwardMotionType() {
    return backwardMotionType;
  }
  
  /**
   * Updates the servo channel backward motion type.
   * 
   * @param value The servo channel backward motion type.
   */
  public void setBackwardMotionType(final ServoMotionType value) {
    if(value != this.backwardMotionType) {
      this.backwardMotionType = value;
      this.dirty = true;
    }
  }
  
  protected void loadBackwardMotionType(final ServoMotionType value) {
    this.backwardMotionType = value;
  }

  /**
   * Retrieves the servo channel backward motion speed.
   * 
   * @return The servo channel backward motion speed.
   */
  public int getBackwardMotionSpeed() {
    return backwardMotionSpeed;
  }
  
  /**
   * Updates the servo channel backward motion speed.
   * 
   * @param value The servo channel backward motion speed.
   */
  public void setBackwardMotionSpeed(final int value) {
    if(value != this.backwardMotionSpeed) {
      this.backwardMotionSpeed = value;
      this.dirty = true;
    }
  }
  
  protected void loadBackwardMotionSpeed(final int value) {
    this.backwardMotionSpeed = value;
  }

  /**
   * Bulk form of the single load methods. It overwrites all twelve settings and leaves dirty
   * unchanged. Motion state, angle, speed and current are loaded separately through loadState.
   */
  protected void loadSettings(final ServoControllerChannelType servoChannelType,
                              final int angleRange,
                              final int minPulse,
                              final int maxPulse,
                              final ServoPowerState servoPowerState,
                              final int expectedAngle,
                              final int minAngle,
                              final int maxAngle,
                              final ServoMotionType forwardMotionType,
                              final int forwardMotionSpeed,
                              final ServoMotionType backwardMotionType,
                              final int backwardMotionSpeed) {
    this.servoChannelType = servoChannelType;
    this.angleRange = angleRange;
    this.minPulse = minPulse;
    this.maxPulse = maxPulse;
    this.servoPowerState = servoPowerState;
    this.expectedAngle = expectedAngle;
    this.minAngle = minAngle;
    this.maxAngle = maxAngle;
    this.forwardMotionType = forwardMotionType;
    this.forwardMotionSpeed = forwardMotionSpeed;
    this.backwardMotionType = backwardMotionType;
    this.backwardMotionSpeed = backwardMotionSpeed;
  }

  /**
   * Retrieves the servo motion state.
   * 
   * @return The servo motion state.
   */
  public ServoMotionState getMotionState() {
    return motionState;
  }
  
  /**
   * Motion state, angle, speed and current have no public setters; they change only through the
   * load methods.
   */
  protected void loadMotionState(final ServoMotionState value) {
    this.motionState = value;
  }

  /**
   * Retrieves the servo angle, in 0.1° units.
   * 
   * @return The servo angle, in 0.1° units.
   */
  public int getAngle() {
    return angle;
  }
  
  protected void loadAngle(final int value) {
    this.angle = value;
  }

  /**
   * Retrieves the servo speed.
   * 
   * @return The servo speed.
   */
  public int getSpeed() {
    return speed;
  }
  
  protected void loadSpeed(final int value) {
    this.speed = value;
  }

  /**
   * Retrieves the servo current.
   * 
   * @return The servo current.
   */
  public int getCurrent() {
    return current;
  }
  
  /**
   * This load method is public, so the current reading can be updated from outside subclasses.
   */
  public void loadCurrent(final int value) {
    this.current = value;
  }

  /**
   * Applies one status report through the individual load methods, so overriding any of them in a
   * subclass also changes this path.
   */
  protected void loadState(final ServoMotionState motionState, final int angle, final int speed, final int current) {
    this.loadMotionState(motionState);
    this.loadAngle(angle);
    this.loadSpeed(speed);
    this.loadCurrent(current);
  }
}
