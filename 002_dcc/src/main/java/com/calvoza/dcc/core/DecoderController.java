/*
 * Drives one decoder through a track driver. Its address, speed step mode and RailCom flag
 * describe it, bind and unbind change its binding state, and the direction, speed and function
 * setters, reset and emergency stop act on it.
 */
package com.calvoza.dcc.core;

import com.calvoza.dcc.configuration.Direction;
import com.calvoza.dcc.configuration.FunctionGroup;
import com.calvoza.dcc.configuration.FunctionKey;

import java.util.EnumSet;

public interface DecoderController {

    TrackDriver getTrackDriver();


    Address getAddress();

    SpeedStepMode getSpeedStepMode();

    boolean isRailcomEnabled();


    DecoderBindingState getBindingState();

    DecoderControlState getControlState();


    void bind();

    void unbind();


    void reset (EnumSet<FunctionGroup> groups);


    void emergencyStop();


    Direction getDirection();

    void setDirection (Direction direction);

    int getSpeed();

    void setSpeed (int speed);

    void setDirectionAndSpeed (Direction direction, int speed);

    EnumSet<FunctionKey> getEnabledFunctions();

    boolean getFunctionState (FunctionKey key);

    void setFunctionState (FunctionKey key, boolean on);
}
