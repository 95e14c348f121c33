package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * This message sets all the settings for the Led Controller.
 */
public class LedControllerSetSettings extends AbstractMjcpLedControllerMessage {
    /**
     * Instantiates a new Led Controller set settings.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     */
    public LedControllerSetSettings(int busAddress, int deviceAddress, int callback) {
        // Takes bus address, device address and callback; no settings payload is built by this
        // constructor.
        super(busAddress, deviceAddress, LedControllerMessageType.SET_SETTINGS, callback);
    }

    /**
     * Instantiates a new Led Controller set settings.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerSetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        // Decoding constructor: the payload goes to the base class and is not parsed here.
        super(busAddress, deviceAddress, LedControllerMessageType.SET_SETTINGS, callback, payload);
    }
}
