package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * Gets information about a Channel.
 */
public class LedControllerChannelGetSettings extends AbstractMjcpLedControllerMessage {
    /**
     * Instantiates a new Channel get settings.
     *
     * @param channelAddress the channel address
     */
    public LedControllerChannelGetSettings(int channelAddress) {
        // Bus and device address are 0 and no callback is given; the only content is the one-byte
        // payload built below.
        super(0, 0, LedControllerMessageType.CHANNEL_GET_SETTINGS);
        byte[] payload = new byte[1];
        // The cast keeps only the low 8 bits, so channel 300 is sent as 44.
        payload[0] = (byte) channelAddress;
        setPayload(payload);
    }

    /**
     * Instantiates a new Channel get settings.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerChannelGetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        // Decoding constructor: the payload goes to the base class unchanged and nothing is read
        // from it here.
        super(busAddress, deviceAddress, LedControllerMessageType.CHANNEL_GET_SETTINGS, callback, payload);
    }
}
