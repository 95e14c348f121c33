package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * This message returns the settings of the Led Controller.
 */
public class LedControllerGetSettingsResponse extends AbstractMjcpLedControllerMessage
{
    /**
     * Instantiates a new Led Controller get settings response.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     */
    public LedControllerGetSettingsResponse(int busAddress, int deviceAddress, int callback)
    {
        // No payload is parsed, so the settings are only available through the base class.
        super(busAddress, deviceAddress, LedControllerMessageType.GET_SETTINGS_RESPONSE, callback);

    }

    /**
     * Instantiates a new Led Controller get settings response.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerGetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload)
    {
        // The payload goes to the base class unchanged; this class declares no settings fields of
        // its own.
        super(busAddress, deviceAddress, LedControllerMessageType.GET_SETTINGS_RESPONSE, callback, payload);
    }
}
