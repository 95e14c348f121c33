package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * Switches a Channel off.
 */
public class LedControllerChannelSwitchOff extends AbstractMjcpLedControllerMessage {
    /**
     * Instantiates a new Channel switch off.
     *
     * @param channelAddress the channel address
     */
    public LedControllerChannelSwitchOff(int channelAddress) {
        // Bus and device address are 0 and no callback is given; the one-byte payload below is the
        // whole body.
        super(0, 0, LedControllerMessageType.CHANNEL_SWITCH_OFF);
        byte[] payload = new byte[1];
        // Only the low 8 bits survive the cast, so addresses above 255 wrap (256 becomes 0).
        payload[0] = (byte) channelAddress;
        setPayload(payload);
    }

    /**
     * Instantiates a new Channel switch off.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerChannelSwitchOff(int busAddress, int deviceAddress, int callback, byte[] payload) {
        // Decoding constructor: the payload is passed on unparsed.
        super(busAddress, deviceAddress, LedControllerMessageType.CHANNEL_SWITCH_OFF, callback, payload);
    }
}
