/*
 * Builds motor controller messages of type CHANNEL_STATE_NOTIFICATION. The base class receives the
 * addresses, the callback and, in one constructor, a payload array.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerChannelStateNotification extends AbstractMjcpMotorControllerMessage {
    public MotorControllerChannelStateNotification(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_STATE_NOTIFICATION, callback);
    }

    /**
     * Nothing in the payload is decoded here, and its length is not checked.
     */
    public MotorControllerChannelStateNotification(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.CHANNEL_STATE_NOTIFICATION, callback, payload);
    }
}
