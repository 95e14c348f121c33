package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.LedControllerChannelType;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

import java.util.EnumSet;

/**
 * Sets information about a Channel with settings response.
 */
public class LedControllerChannelSetSettingsResponse extends AbstractMjcpLedControllerMessage {
    /**
     * These fields stay at 0, false or null unless the payload constructor is used.
     */
    private int channelAddress;
    private EnumSet<LedControllerChannelType> supportedTypes;
    private LedControllerChannelType ledChannelType;
    private int onLevelMax;
    private int onLevel;
    private boolean subLevelEnabled;
    private int subLevelMax;
    private int subLevel;
    private boolean randomOnDelayEnabled;
    private int onDelayMin;
    private int onDelayMax;
    private boolean randomOffDelayEnabled;
    private int offDelayMin;
    private int offDelayMax;

    /**
     * Instantiates a new Channel set settings response.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     */
    public LedControllerChannelSetSettingsResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, LedControllerMessageType.CHANNEL_SET_SETTINGS_RESPONSE, callback);
    }

    /**
     * Instantiates a new Channel set settings response.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerChannelSetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, LedControllerMessageType.CHANNEL_SET_SETTINGS_RESPONSE, callback, payload);
        // Uses the same 28-byte layout as the get-settings response, so a change to one parser
        // must be made in the other too. A payload shorter than 28 bytes throws
        // ArrayIndexOutOfBoundsException, and channel bytes above 127 come out negative.
        channelAddress = payload[0];
        // Bytes 1 to 4 are passed to intValue in reverse index order; the later multi-byte fields
        // use the same order.
        int allTypes = CommonByteUtils.intValue(payload[4], payload[3], payload[2], payload[1]);
        supportedTypes = LedControllerChannelType.enumerationFromKeys(allTypes);
        int type = CommonByteUtils.intValue(payload[8], payload[7], payload[6], payload[5]);
        ledChannelType = LedControllerChannelType.fromKey(type);
        // Two-byte fields sit back to back from byte 9. For example, sub level max is at 14 to 15,
        // right after the flag at 13.
        onLevelMax = CommonByteUtils.wordValue(payload[10], payload[9]);
        onLevel = CommonByteUtils.wordValue(payload[12], payload[11]);
        // Only the value 0x01 means true; any other byte, including 0x02, reads as false. The
        // delay flags at 18 and 23 use the same test.
        subLevelEnabled = payload[13] == 0x01;
        subLevelMax = CommonByteUtils.wordValue(payload[15], payload[14]);
        subLevel = CommonByteUtils.wordValue(payload[17], payload[16]);
        randomOnDelayEnabled = payload[18] == 0x01;
        onDelayMin = CommonByteUtils.wordValue(payload[20], payload[19]);
        onDelayMax = CommonByteUtils.wordValue(payload[22], payload[21]);
        randomOffDelayEnabled = payload[23] == 0x01;
        offDelayMin = CommonByteUtils.wordValue(payload[25], payload[24]);
        offDelayMax = CommonByteUtils.wordValue(payload[27], payload[26]);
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
     * Gets supported types.
     *
     * @return the supported types
     */
    public EnumSet<LedControllerChannelType> getSupportedTypes() {
        return supportedTypes;
    }

    /**
     * Gets led channel type.
     *
     * @return the led channel type
     */
    public LedControllerChannelType getLedChannelType() {
        return ledChannelType;
    }

    /**
     * Gets on level max.
     *
     * @return the on level max
     */
    public int getOnLevelMax() {
        return onLevelMax;
    }

    /**
     * Gets on level.
     *
     * @return the on level
     */
    public int getOnLevel() {
        return onLevel;
    }

    /**
     * Is sub level enabled boolean.
     *
     * @return the boolean
     */
    public boolean isSubLevelEnabled() {
        return subLevelEnabled;
    }

    /**
     * Gets sub level max.
     *
     * @return the sub level max
     */
    public int getSubLevelMax() {
        return subLevelMax;
    }

    /**
     * Gets sub level.
     *
     * @return the sub level
     */
    public int getSubLevel() {
        return subLevel;
    }

    /**
     * Is random on delay enabled boolean.
     *
     * @return the boolean
     */
    public boolean isRandomOnDelayEnabled() {
        return randomOnDelayEnabled;
    }

    /**
     * Gets on delay min.
     *
     * @return the on delay min
     */
    public int getOnDelayMin() {
        return onDelayMin;
    }

    /**
     * Gets on delay max.
     *
     * @return the on delay max
     */
    public int getOnDelayMax() {
        return onDelayMax;
    }

    /**
     * Is random off delay enabled boolean.
     *
     * @return the boolean
     */
    public boolean isRandomOffDelayEnabled() {
        return randomOffDelayEnabled;
    }

    /**
     * Gets off delay min.
     *
     * @return the off delay min
     */
    public int getOffDelayMin() {
        return offDelayMin;
    }

    /**
     * Gets off delay max.
     *
     * @return the off delay max
     */
    public int getOffDelayMax() {
        return offDelayMax;
    }
}
