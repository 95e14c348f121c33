/*
 * Maps decoder-controller operations onto MJCP track driver messages. Unbind sends a vehicle
 * delete, while bind, stop, reset and every function-group change resend one full vehicle update
 * carrying address, direction, speed step mode, speed, RailCom state and the state of every
 * function key.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.configuration.FunctionGroup;
import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AbstractDecoderController;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.DecoderBindingState;
import com.calvoza.dcc.core.SpeedStepMode;
import com.calvoza.dcc.core.TrackDriver;
import com.calvoza.dcc.core.TrackDriverRailcomState;
import com.calvoza.dcc.calvoza.mjcp.TrackDriverFunctionCommandGroup;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverDeleteVehicle;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.trackdriver.TrackDriverUpdateVehicle;

import java.util.EnumSet;

public class CalvozaDecoderController extends AbstractDecoderController {

    protected CalvozaDecoderController(TrackDriver trackDriver, Address address, SpeedStepMode speedStepMode, boolean railcomEnabled) {
        super(trackDriver, address, speedStepMode, railcomEnabled);
    }

    /**
     * The state becomes BOUND as soon as the update is sent, without waiting for any reply.
     */
    @Override
    protected void sendBind() {
        sendSpeedAndDirection();
        setBindingState(DecoderBindingState.BOUND);
    }

    @Override
    protected void sendUnbind() {
        TrackDriverDeleteVehicle message = new TrackDriverDeleteVehicle(getAddress());
        getTrackDriver().send(message);
    }

    @Override
    protected void sendStop() {
        sendSpeedAndDirection();
    }

    @Override
    protected void sendReset() {
        sendSpeedAndDirection();
    }

    @Override
    protected void sendSpeedAndDirection() {
        TrackDriverRailcomState railcomState = isRailcomEnabled() ? TrackDriverRailcomState.ON : TrackDriverRailcomState.OFF;
        // Every group that owns at least one function key is marked enabled; the RailCom and smart
        // sets are sent empty.
        EnumSet<TrackDriverFunctionCommandGroup> enabledGroups = EnumSet.noneOf(TrackDriverFunctionCommandGroup.class);
        EnumSet<TrackDriverFunctionCommandGroup> enabledRailcoms = EnumSet.noneOf(TrackDriverFunctionCommandGroup.class);
        EnumSet<TrackDriverFunctionCommandGroup> enabledSmarts = EnumSet.noneOf(TrackDriverFunctionCommandGroup.class);

        // One byte per function group, indexed by the group's payload index, which must be below
        // 10; each key that is on ORs its bit mask into its group's byte.
        byte[] functionMaps = new byte[10];
        for (int i = 0; i < functionMaps.length; i++) {
            functionMaps[i] = 0;
        }

        for (FunctionKey fn : FunctionKey.values()) {
            FunctionGroup group = fn.getGroup();
            TrackDriverFunctionCommandGroup tdcGroup = TrackDriverFunctionCommandGroup.forGroup(group);
            enabledGroups.add(tdcGroup);
            if (getFunctionState(fn)) {
                functionMaps[group.getPayloadIndex()] |= fn.getBitMask();
            }
        }

        // Speed 0 and negative values other than -1 give step 0, -1 gives step 1, and a positive
        // speed n gives n + 1, so speed 5 is sent as step 6 and step 1 is used only for -1.
        int speedStep = 0;
        if (getSpeed() == -1) {
            speedStep = 1;
        }
        else if (getSpeed() > 0) {
            speedStep = getSpeed() + 1;
        }

        TrackDriverUpdateVehicle message = new TrackDriverUpdateVehicle(getAddress(),
                getDirection(),
                getSpeedStepMode(),
                speedStep,
                railcomState,
                enabledGroups,
                enabledRailcoms,
                enabledSmarts,
                functionMaps);
        getTrackDriver().send(message);
    }

    /**
     * The group argument is not used; the whole function state is resent.
     */
    @Override
    protected void sendFunctionGroup(FunctionGroup group) {
        sendSpeedAndDirection();
    }
}
