/*
 * Keeps the locally known drive state of one decoder at a track address, namely speed, direction,
 * enabled functions, binding state and control state, and turns changes into sends that subclasses
 * implement. The public setters update the local state first and call the matching send hook only
 * when a value actually changes, so repeated identical requests produce no traffic. The
 * internalSet methods apply the same bounds without sending, so subclasses can update the local
 * copy on its own. bind moves UNBOUND to PENDING; a subclass moves it on to BOUND through
 * setBindingState, and unbind acts only once that has happened.
 */
package com.calvoza.dcc.core;

import com.calvoza.dcc.configuration.Direction;
import com.calvoza.dcc.configuration.FunctionGroup;
import com.calvoza.dcc.configuration.FunctionKey;

import java.util.EnumSet;

public abstract class AbstractDecoderController implements DecoderController {

    private TrackDriver trackDriver;
    private Address address;
    private SpeedStepMode speedStepMode = SpeedStepMode.NMRA_DCC_28;
    private boolean railcomEnabled = false;
    private Direction direction = Direction.FORWARD;
    private int speed = 0;
    private EnumSet<FunctionKey> enabledFunctions = EnumSet
            .noneOf(FunctionKey.class);
    private DecoderBindingState bindingState = DecoderBindingState.UNBOUND;
    private DecoderControlState controlState = DecoderControlState.UNAVAILABLE;

    /**
     * Creates a new abstract decoder controller with the given parameters.
     * 
     * @param trackDriver
     * @param address
     * @param speedStepMode
     * @param railcomEnabled
     */
    protected AbstractDecoderController(TrackDriver trackDriver,
            Address address, SpeedStepMode speedStepMode,
            boolean railcomEnabled) {
        super();
        this.trackDriver = trackDriver;
        this.address = address;
        this.speedStepMode = speedStepMode;
        this.railcomEnabled = railcomEnabled;
        this.direction = Direction.FORWARD;
        this.speed = 0;
    }

    @Override
    public TrackDriver getTrackDriver() {
        return trackDriver;
    }

    @Override
    public Address getAddress() {
        return address;
    }

    @Override
    public SpeedStepMode getSpeedStepMode() {
        return speedStepMode;
    }

    @Override
    public boolean isRailcomEnabled() {
        return railcomEnabled;
    }

    @Override
    public DecoderBindingState getBindingState() {
        return bindingState;
    }

    protected void setBindingState(DecoderBindingState value) {
        this.bindingState = value;
    }

    @Override
    public DecoderControlState getControlState() {
        return controlState;
    }

    protected void setControlState(DecoderControlState value) {
        this.controlState = value;
    }

    @Override
    public void bind() {
        // Only an UNBOUND controller starts binding; calls made while PENDING or BOUND are
        // ignored, so a repeated bind sends nothing.
        if (bindingState == DecoderBindingState.UNBOUND) {
            setBindingState(DecoderBindingState.PENDING);
            sendBind();
        }
    }

    @Override
    public void unbind() {
        if (bindingState == DecoderBindingState.BOUND) {
            // The state is set to UNBOUND before sendUnbind runs, so the hook already sees the
            // controller as unbound.
            setBindingState(DecoderBindingState.UNBOUND);
            sendUnbind();
        }
    }

    @Override
    public void reset(EnumSet<FunctionGroup> groups) {
        speed = 0;
        direction = Direction.FORWARD;
        enabledFunctions.removeIf(key -> groups.contains(key.getGroup()));
        // Speed, direction and the enabled functions of the given groups are cleared before the
        // reset is sent; functions of other groups stay on.
        sendReset();
    }

    @Override
    public void emergencyStop() {
        // Speed becomes -1, outside the range setSpeed accepts, so getSpeed shows the stop and any
        // later valid setSpeed, even to 0, differs from it and is sent.
        speed = -1;
        sendStop();
    }

    @Override
    public Direction getDirection() {
        return direction;
    }

    @Override
    public void setDirection(Direction value) {
        if (this.direction != value) {
            this.direction = value;
            sendSpeedAndDirection();
        }
    }

    @Override
    public int getSpeed() {
        return speed;
    }

    @Override
    public void setSpeed(int value) {
        // Negative values are dropped entirely. Values at or above the mode's step count are
        // clamped to the top step: if getMaxStepNumber() were 29, a request of 40 would become 28.
        if (value < 0) {
            return; // Value out of bounds!
        }

        if (value >= speedStepMode.getMaxStepNumber()) {
            value = speedStepMode.getMaxStepNumber() - 1;
        }

        if (value != speed) {
            speed = value;
            sendSpeedAndDirection();
        }
    }

    @Override
    public void setDirectionAndSpeed(Direction direction, int speed) {
        // Both values are applied before the single sendSpeedAndDirection call, so a change to
        // either or both sends one message; a negative speed also discards the direction change.
        boolean changed = false;

        if (speed < 0) {
            return; // Value out of bounds!
        }

        if (speed >= speedStepMode.getMaxStepNumber()) {
            speed = speedStepMode.getMaxStepNumber() - 1;
        }

        if (this.speed != speed) {
            this.speed = speed;
            changed = true;
        }

        if (this.direction != direction) {
            this.direction = direction;
            changed = true;
        }

        if (changed) {
            sendSpeedAndDirection();
        }
    }

    @Override
    public EnumSet<FunctionKey> getEnabledFunctions() {
        // Returns the live set; changing it directly updates getFunctionState but never calls
        // sendFunctionGroup.
        return enabledFunctions;
    }

    @Override
    public boolean getFunctionState(FunctionKey key) {
        return enabledFunctions.contains(key);
    }

    @Override
    public void setFunctionState(FunctionKey key, boolean state) {
        // A change to one key sends that key's whole function group, because the hook takes a
        // group. Setting a key to its current state sends nothing.
        if (state) {
            if (!enabledFunctions.contains(key)) {
                enabledFunctions.add(key);
                sendFunctionGroup(key.getGroup());
            }
        } else {
            if (enabledFunctions.contains(key)) {
                enabledFunctions.remove(key);
                sendFunctionGroup(key.getGroup());
            }
        }
    }

    /**
     * This method changes the direction but does not send the new value to the
     * decoder.
     * 
     * @param value
     */
    protected void internalSetDirection(Direction value) {
        if (direction != value) {
            direction = value;
        }
    }

    /**
     * This method changes the speed but does not send the new value to the
     * decoder.
     * 
     * @param value
     */
    protected void internalSetSpeed(int value) {
        // Same bounds as setSpeed: negative values are ignored, and high values are clamped to
        // getMaxStepNumber() - 1.
        if (value < 0) {
            return; // Value out of bounds!
        }

        if (value >= speedStepMode.getMaxStepNumber()) {
            value = speedStepMode.getMaxStepNumber() - 1;
        }

        if (value != speed) {
            speed = value;
        }
    }

    /**
     * Each hook is called after the local state has been updated, so a subclass builds its command
     * from the getters' current values.
     */
    protected abstract void sendBind();

    protected abstract void sendUnbind();

    protected abstract void sendStop();

    protected abstract void sendReset();

    protected abstract void sendSpeedAndDirection();

    protected abstract void sendFunctionGroup(FunctionGroup group);
}
