/*
 * Servo-controller message whose type is always STATE_NOTIFICATION; the two constructors differ
 * only in whether a payload is handed to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.servocontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpServoControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.ServoControllerMessageType;

public class ServoControllerStateNotification extends AbstractMjcpServoControllerMessage {
    public ServoControllerStateNotification(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, ServoControllerMessageType.STATE_NOTIFICATION, callback);
    }

    /**
     * The payload goes to the base constructor as is, so no length is checked in this class.
     */
    public ServoControllerStateNotification(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, ServoControllerMessageType.STATE_NOTIFICATION, callback, payload);
    }
}
