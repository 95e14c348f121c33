/*
 * Holds one servo output's settings and state and pushes changes to the device through the owning
 * CalvozaServoController. Replies from the device come back in through the load methods, which
 * that controller calls.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractServoControllerChannel;
import com.calvoza.dcc.core.ServoControllerChannel;
import com.calvoza.dcc.core.ServoControllerChannelType;
import com.calvoza.dcc.core.ServoMotionState;
import com.calvoza.dcc.core.ServoMotionType;
import com.calvoza.dcc.core.ServoPowerState;

import java.util.EnumSet;

/**
 * One output of a CalvozaServoController. Changes reach the device through the owning
 * controller.
 */
public class CalvozaServoControllerChannel extends AbstractServoControllerChannel implements ServoControllerChannel {
    private CalvozaServoController controller;

    protected CalvozaServoControllerChannel(CalvozaServoController controller, int address) {
        super(controller, address);
        this.controller = controller;
    }

    /**
     * Sends only when dirty is set, and clears the flag before sending. A second call with no
     * change in between therefore sends nothing.
     */
    public void applySettings() {
        if (dirty) {
            dirty = false;
            controller.sendChannelSettings(this);
        }
    }

    public void moveTo(int angle) {
        // Skips the send when the angle is unchanged. For example, with expectedAngle 90,
        // moveTo(90) sends nothing, while moveTo(45) stores 45 and sends it.
        if (angle != expectedAngle) {
            expectedAngle = angle;
            controller.sendChannelExpectedAngle(this);
        }
    }

    /**
     * These load overrides pass straight through to the base class.
     */
    @Override
    public void loadSupportedTypes(EnumSet<ServoControllerChannelType> types) {
        super.loadSupportedTypes(types);
    }

    @Override
    public void loadSettings(ServoControllerChannelType servoChannelType, int angleRange, int minPulse, int maxPulse, ServoPowerState servoPowerState, int expectedAngle, int minAngle, int maxAngle, ServoMotionType forwardMotionType, int forwardMotionSpeed, ServoMotionType backwardMotionType, int backwardMotionSpeed) {
        super.loadSettings(servoChannelType, angleRange, minPulse, maxPulse, servoPowerState, expectedAngle, minAngle, maxAngle, forwardMotionType, forwardMotionSpeed, backwardMotionType, backwardMotionSpeed);
    }

    @Override
    public void loadState(ServoMotionState motionState, int angle, int speed, int current) {
        super.loadState(motionState, angle, speed, current);
    }
}
