package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.LedControllerChannelType;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

/**
 * Sets information about a Channel.
 */
public class LedControllerChannelSetSettings extends AbstractMjcpLedControllerMessage {
    /**
     * Instantiates a new Channel set settings.
     *
     * @param channelAddress        the channel address
     * @param ledChannelType        the led channel type
     * @param onLevel               the on level
     * @param subLevel              the sub level
     * @param randomOnDelayEnabled  the random on delay
     * @param onDelayMin            the on delay min
     * @param onDelayMax            the on delay max
     * @param randomOffDelayEnabled the random off delay
     * @param offDelayMin           the off delay min
     * @param offDelayMax           the off delay max
     */
    public LedControllerChannelSetSettings(int channelAddress,
                                           LedControllerChannelType ledChannelType,
                                           int onLevel,
                                           int subLevel,
                                           boolean randomOnDelayEnabled,
                                           int onDelayMin,
                                           int onDelayMax,
                                           boolean randomOffDelayEnabled,
                                           int offDelayMin,
                                           int offDelayMax) {
        // Bus and device address are 0 and no callback is passed; the whole message body is the
        // 19-byte payload built below.
        super(0, 0, LedControllerMessageType.CHANNEL_SET_SETTINGS);
        // Layout: 0 channel, 1 to 4 type key, 5 to 6 on level, 7 to 8 sub level, 9 on-delay flag,
        // 10 to 13 on delay min and max, 14 off-delay flag, 15 to 18 off delay min and max. This
        // carries fewer fields than the 28-byte responses, so the offsets differ from theirs.
        byte[] payload = new byte[19];
        // Only the low 8 bits of the channel address are kept.
        payload[0] = (byte) channelAddress;
        // A null ledChannelType throws NullPointerException at this line.
        CommonByteUtils.loadInt(payload, 1, ledChannelType.getKey());
        CommonByteUtils.loadWord(payload, 5, onLevel);
        CommonByteUtils.loadWord(payload, 7, subLevel);
        payload[9] = (randomOnDelayEnabled ? (byte) 0x01 : (byte) 0x00);
        CommonByteUtils.loadWord(payload, 10, onDelayMin);
        CommonByteUtils.loadWord(payload, 12, onDelayMax);
        payload[14] = (randomOffDelayEnabled ? (byte) 0x01 : (byte) 0x00);
        CommonByteUtils.loadWord(payload, 15, offDelayMin);
        CommonByteUtils.loadWord(payload, 17, offDelayMax);
        setPayload(payload);
    }

    /**
     * Instantiates a new Channel set settings.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerChannelSetSettings(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, LedControllerMessageType.CHANNEL_SET_SETTINGS, callback, payload);
    }
}
