package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * This is a response message from the Led Controller when enumerating ports.
 */
public class LedControllerEnumerationPort extends AbstractMjcpLedControllerMessage {
    /**
     * Instantiates a new Led controller enumeration port.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     */
    public LedControllerEnumerationPort(int busAddress, int deviceAddress, int callback) {
        // Uses message type ENUMERATION_CHANNEL despite the class name, so code that dispatches on
        // type must use that value.
        super(busAddress, deviceAddress, LedControllerMessageType.ENUMERATION_CHANNEL, callback);
    }

    /**
     * Instantiates a new Led controller enumeration port.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerEnumerationPort(int busAddress, int deviceAddress, int callback, byte[] payload) {
        // Decoding constructor: the payload is kept by the base class and no port fields are
        // extracted here.
        super(busAddress, deviceAddress, LedControllerMessageType.ENUMERATION_CHANNEL, callback, payload);
    }
}
