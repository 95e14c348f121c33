/*
 * Builds a motor controller message of type STATE_NOTIFICATION. One constructor sends a payload to
 * the base class and the other does not.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerStateNotification extends AbstractMjcpMotorControllerMessage {
    public MotorControllerStateNotification(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.STATE_NOTIFICATION, callback);
    }

    /**
     * The payload is forwarded without being decoded or length-checked here.
     */
    public MotorControllerStateNotification(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.STATE_NOTIFICATION, callback, payload);
    }
}
