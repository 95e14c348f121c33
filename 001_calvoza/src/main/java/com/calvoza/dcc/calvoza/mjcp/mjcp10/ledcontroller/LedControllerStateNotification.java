/*
 * Builds LED controller messages of type STATE_NOTIFICATION. The two constructors differ only in
 * whether a payload array goes to the base class.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

public class LedControllerStateNotification extends AbstractMjcpLedControllerMessage {
    public LedControllerStateNotification(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, LedControllerMessageType.STATE_NOTIFICATION, callback);
    }

    /**
     * Takes the payload as given. No bytes are read or validated in this class.
     */
    public LedControllerStateNotification(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, LedControllerMessageType.STATE_NOTIFICATION, callback, payload);
    }
}
