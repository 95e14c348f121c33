/*
 * Motor controller message fixed to type ENUMERATION_BEGIN. Addresses, callback and an optional
 * payload go straight to the base constructor.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.motorcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpMotorControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.MotorControllerMessageType;

public class MotorControllerEnumerationBegin extends AbstractMjcpMotorControllerMessage {
    public MotorControllerEnumerationBegin(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, MotorControllerMessageType.ENUMERATION_BEGIN, callback);
    }

    /**
     * No field is derived from the payload here; the bytes are forwarded unchanged.
     */
    public MotorControllerEnumerationBegin(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, MotorControllerMessageType.ENUMERATION_BEGIN, callback, payload);
    }
}
