/*
 * Fixes the LED controller message type to SET_SETTINGS_RESPONSE and hands the addresses, callback
 * and optional payload to the shared base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

public class LedControllerSetSettingsResponse extends AbstractMjcpLedControllerMessage {
    public LedControllerSetSettingsResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, LedControllerMessageType.SET_SETTINGS_RESPONSE, callback);
    }

    /**
     * The payload array is passed to the base unchanged, with no length or content check here.
     */
    public LedControllerSetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, LedControllerMessageType.SET_SETTINGS_RESPONSE, callback, payload);
    }
}
