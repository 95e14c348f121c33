/*
 * Turns the state kept by AbstractDecoderController into XpressNet requests for one locomotive.
 * The base class decides when each send method runs. Each send method turns one kind of change
 * into requests through the track driver: speed and direction, or function groups. The speed
 * request is chosen by the speed step mode and the function request by group; groups 4 and 5 come
 * from the 3.6 message set and the others from 3.0.
 */
package com.calvoza.dcc.xpressnet;

import com.calvoza.dcc.configuration.FunctionGroup;
import com.calvoza.dcc.core.AbstractDecoderController;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.DecoderBindingState;
import com.calvoza.dcc.core.RunningMode;
import com.calvoza.dcc.core.SpeedStepMode;
import com.calvoza.dcc.core.TrackDriver;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.DecoderStackRemove;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.SetFunctionStateGroup1Request;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.SetFunctionStateGroup2Request;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.SetFunctionStateGroup3Request;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.SetSpeedAndDirection128Steps;
import com.calvoza.dcc.xpressnet.v30.multifunctiondecoder.SetSpeedAndDirection28Steps;
import com.calvoza.dcc.xpressnet.v36.multifunctiondecoder.SetFunctionStateGroup4Request;
import com.calvoza.dcc.xpressnet.v36.multifunctiondecoder.SetFunctionStateGroup5Request;

/**
 * Drives one locomotive through the command station. Bind sends the current speed and direction,
 * which puts the locomotive into the station's stack; unbind removes it from the stack.
 */
public class XpressNetDecoderController extends AbstractDecoderController {

    protected XpressNetDecoderController(TrackDriver trackDriver, Address address, SpeedStepMode speedStepMode, boolean railcomEnabled) {
        super(trackDriver, address, speedStepMode, railcomEnabled);
    }

    @Override
    protected void sendBind() {
        sendSpeedAndDirection();
        // The state becomes BOUND as soon as the request is sent; no answer from the station is
        // awaited.
        setBindingState(DecoderBindingState.BOUND);
    }

    @Override
    protected void sendUnbind() {
        // Only the stack removal is sent; the binding state is not changed here.
        getTrackDriver().send(new DecoderStackRemove(getAddress().getAddressValue()));
    }

    /**
     * The emergency stop leaves the speed at -1, which is sent as the OFF running mode.
     */
    @Override
    protected void sendStop() {
        sendSpeedAndDirection();
    }

    @Override
    protected void sendReset() {
        // Reset resends the speed first, then every function group up to F28; F0 goes out with
        // group 1.
        sendSpeedAndDirection();
        sendFunctionGroup(FunctionGroup.F01_F04);
        sendFunctionGroup(FunctionGroup.F05_F08);
        sendFunctionGroup(FunctionGroup.F09_F12);
        sendFunctionGroup(FunctionGroup.F13_F20);
        sendFunctionGroup(FunctionGroup.F21_F28);
    }

    /**
     * Speed -1 is sent as OFF (emergency stop), 0 as IDLE, and n above 0 as running step n, which
     * the requests take counted from 0. Any mode other than 128 steps is sent as 28 steps.
     */
    @Override
    protected void sendSpeedAndDirection() {
        // Worked case: speed 28 sends RUNNING with step byte 27, while speed 0 sends IDLE and -1
        // sends OFF, both with step byte 0.
        RunningMode runningMode = RunningMode.RUNNING;
        byte speed = 0;
        if (getSpeed() < 0) {
            runningMode = RunningMode.OFF;
        } else if (getSpeed() == 0) {
            runningMode = RunningMode.IDLE;
        } else {
            speed = (byte) (getSpeed() - 1);
        }

        int address = getAddress().getAddressValue();
        // Only NMRA_DCC_128 selects the 128-step request.
        if (getSpeedStepMode() == SpeedStepMode.NMRA_DCC_128) {
            getTrackDriver().send(new SetSpeedAndDirection128Steps(address, runningMode, getDirection(), speed));
        } else {
            getTrackDriver().send(new SetSpeedAndDirection28Steps(address, runningMode, getDirection(), speed));
        }
    }

    /**
     * F0 travels with F1 to F4 in group 1. Groups above F28 do not exist in XpressNet and send
     * nothing.
     */
    @Override
    protected void sendFunctionGroup(FunctionGroup group) {
        int address = getAddress().getAddressValue();
        switch (group) {
            case F00_ONLY:
            case F01_F04:
                // Each group request is given the whole set of enabled functions, not only the
                // functions of its own group.
                getTrackDriver().send(new SetFunctionStateGroup1Request(address, getEnabledFunctions()));
                break;
            case F05_F08:
                getTrackDriver().send(new SetFunctionStateGroup2Request(address, getEnabledFunctions()));
                break;
            case F09_F12:
                getTrackDriver().send(new SetFunctionStateGroup3Request(address, getEnabledFunctions()));
                break;
            case F13_F20:
                getTrackDriver().send(new SetFunctionStateGroup4Request(address, getEnabledFunctions()));
                break;
            case F21_F28:
                getTrackDriver().send(new SetFunctionStateGroup5Request(address, getEnabledFunctions()));
                break;
            default:
                break;
        }
    }
}
