/*
 * A message fixed to type ENUMERATION_BEGIN with no fields of its own; both constructors just
 * forward addressing, callback and any payload to the superclass.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * Marks the beginning of a port enumeration on a Led Controller.
 */
public class LedControllerEnumerationBegin extends AbstractMjcpLedControllerMessage {
    public LedControllerEnumerationBegin(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, LedControllerMessageType.ENUMERATION_BEGIN, callback);
    }

    /**
     * The payload is handed to the superclass as given; no bytes are decoded here.
     */
    public LedControllerEnumerationBegin(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, LedControllerMessageType.ENUMERATION_BEGIN, callback, payload);
    }
}
