package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.core.LedControllerChannelState;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * Notifies about the state of a Channel.
 */
public class LedControllerChannelStateNotification extends AbstractMjcpLedControllerMessage {
    private int channelAddress;
    /**
     * Null until a payload is parsed.
     */
    private LedControllerChannelState channelState;

    /**
     * Instantiates a new Channel state notification.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     */
    public LedControllerChannelStateNotification(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, LedControllerMessageType.CHANNEL_STATE_NOTIFICATION, callback);
    }

    /**
     * Instantiates a new Channel state notification.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerChannelStateNotification(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, LedControllerMessageType.CHANNEL_STATE_NOTIFICATION, callback, payload);
        // The payload needs at least two bytes. Each byte is signed, so values above 127 arrive
        // negative.
        channelAddress = payload[0];
        // The signed byte is passed straight to fromKey.
        channelState = LedControllerChannelState.fromKey(payload[1]);
    }

    /**
     * Gets channel address.
     *
     * @return the channel address
     */
    public int getChannelAddress() {
        return channelAddress;
    }

    /**
     * Returns null for messages built with the three-argument constructor, because that
     * constructor reads no payload.
     */
    public LedControllerChannelState getChannelState() {
        return channelState;
    }
}
