/*
 * Adapts a generic motor channel to the Calvoza motor controller. Settings are sent only when the
 * inherited dirty flag is set, while idle, forward and backward are sent on every call with no
 * check against the current state. The load overrides delegate unchanged to the base class.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractMotorControllerChannel;
import com.calvoza.dcc.core.MotorChannelType;
import com.calvoza.dcc.core.MotorControllerChannel;
import com.calvoza.dcc.core.MotorMotionState;
import com.calvoza.dcc.core.MotorMotionType;

/**
 * Motor channel that forwards its commands to the owning CalvozaMotorController.
 */
public class CalvozaMotorControllerChannel extends AbstractMotorControllerChannel
    implements MotorControllerChannel {
  
  private CalvozaMotorController controller;
  
  protected CalvozaMotorControllerChannel(CalvozaMotorController controller,
      int address) {
    super(controller, address);
    this.controller = controller;
  }

  public void applySettings() {
    // dirty is cleared before sending, so repeating applySettings with no change in between sends
    // nothing.
    if (dirty) {
      dirty = false;
      controller.sendChannelSettings(this);
    }
  }

  /**
   * No local state is changed here. The motion state is updated only when the controller calls
   * loadState after a channel state notification arrives.
   */
  public void idle() {
    controller.sendChannelIdle(this);
  }

  public void moveForward() {
    controller.sendChannelMoveForward(this);
  }

  public void moveBackward() {
    controller.sendChannelMoveBackward(this);
  }

  @Override
  public void loadSettings(
      MotorChannelType motorChannelType,
      MotorMotionType forwardMotionType,
      int forwardMotionSpeed,
      MotorMotionType backwardMotionType,
      int backwardMotionSpeed) {
    super.loadSettings(motorChannelType,
        forwardMotionType, forwardMotionSpeed,
        backwardMotionType, backwardMotionSpeed);
  }

  @Override
  public void loadState(MotorMotionState motionState, int speed, int current) {
    super.loadState(motionState, speed, current);
  }

}
