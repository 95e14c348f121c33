package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * Resets a Channel.
 */
public class LedControllerChannelReset extends AbstractMjcpLedControllerMessage {
    /**
     * Instantiates a new Channel reset.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     */
    public LedControllerChannelReset(int busAddress, int deviceAddress, int callback) {
        // Carries no channel address. Unlike the switch messages it takes bus address, device
        // address and callback, and no payload is built here.
        super(busAddress, deviceAddress, LedControllerMessageType.CHANNEL_RESET, callback);
    }

    /**
     * Instantiates a new Channel reset.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerChannelReset(int busAddress, int deviceAddress, int callback, byte[] payload) {
        // Decoding constructor: the payload goes to the base class and is not read here.
        super(busAddress, deviceAddress, LedControllerMessageType.CHANNEL_RESET, callback, payload);
    }
}
