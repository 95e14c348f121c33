package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * This message enumerates through all Ports on a Led Controller.
 */
public class LedControllerEnumeratePorts extends AbstractMjcpLedControllerMessage {
    /**
     * Instantiates a new Led Controller enumeration.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     */
    public LedControllerEnumeratePorts(int busAddress, int deviceAddress, int callback) {
        // Sent with message type ENUMERATE and no payload built here. Replies come as separate
        // begin, port and end messages.
        super(busAddress, deviceAddress, LedControllerMessageType.ENUMERATE, callback);
    }

    /**
     * Instantiates a new Led Controller enumeration.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerEnumeratePorts(int busAddress, int deviceAddress, int callback, byte[] payload) {
        // Decoding constructor: nothing is read from the payload here.
        super(busAddress, deviceAddress, LedControllerMessageType.ENUMERATE, callback, payload);
    }
}
