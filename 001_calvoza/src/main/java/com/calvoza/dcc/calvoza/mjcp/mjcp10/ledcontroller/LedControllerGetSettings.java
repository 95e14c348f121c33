package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * This message gets the settings of the Led Controller.
 */
public class LedControllerGetSettings extends AbstractMjcpLedControllerMessage {
    /**
     * Instantiates a new Led Controller get settings.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     */
    public LedControllerGetSettings(int busAddress, int deviceAddress, int callback) {
        // Takes bus address, device address and callback; no payload is built here.
        super(busAddress, deviceAddress, LedControllerMessageType.GET_SETTINGS, callback);
    }

    /**
     * Instantiates a new Led Controller get settings.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerGetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        // Decoding constructor: the payload is passed on without being read.
        super(busAddress, deviceAddress, LedControllerMessageType.GET_SETTINGS, callback, payload);
    }
}
