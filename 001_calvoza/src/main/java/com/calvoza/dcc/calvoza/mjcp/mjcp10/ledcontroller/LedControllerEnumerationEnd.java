/*
 * Mirrors the enumeration-begin message but fixes the type to ENUMERATION_END; it holds no fields,
 * so its constructors only forward addressing, callback and any payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * Marks the end of a port enumeration on a Led Controller.
 */
public class LedControllerEnumerationEnd extends AbstractMjcpLedControllerMessage {
    /**
     * Without a payload argument, the superclass is given only addresses, type and callback.
     */
    public LedControllerEnumerationEnd(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, LedControllerMessageType.ENUMERATION_END, callback);
    }

    public LedControllerEnumerationEnd(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, LedControllerMessageType.ENUMERATION_END, callback, payload);
    }
}
