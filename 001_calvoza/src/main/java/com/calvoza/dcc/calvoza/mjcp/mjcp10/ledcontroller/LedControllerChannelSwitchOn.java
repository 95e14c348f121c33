package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * Switches a Channel on.
 */
public class LedControllerChannelSwitchOn extends AbstractMjcpLedControllerMessage {
    /**
     * Instantiates a new Channel switch on.
     *
     * @param channelAddress the channel address
     */
    public LedControllerChannelSwitchOn(int channelAddress) {
        // Bus and device address are 0 and no callback is given; the one-byte payload below is the
        // whole body.
        super(0, 0, LedControllerMessageType.CHANNEL_SWITCH_ON);
        byte[] payload = new byte[1];
        // The cast drops all but the low 8 bits, so address 257 is sent as 1.
        payload[0] = (byte) channelAddress;
        setPayload(payload);
    }

    /**
     * Instantiates a new Channel switch on.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerChannelSwitchOn(int busAddress, int deviceAddress, int callback, byte[] payload) {
        // Decoding constructor: the payload goes to the base class and is not read here.
        super(busAddress, deviceAddress, LedControllerMessageType.CHANNEL_SWITCH_ON, callback, payload);
    }
}
