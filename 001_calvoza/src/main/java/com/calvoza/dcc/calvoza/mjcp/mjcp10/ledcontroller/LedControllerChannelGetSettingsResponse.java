package com.calvoza.dcc.calvoza.mjcp.mjcp10.ledcontroller;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.LedControllerChannelType;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpLedControllerMessage;
import com.calvoza.dcc.calvoza.mjcp.LedControllerMessageType;

import java.util.EnumSet;

/**
 * Gets information about a Channel with settings response.
 */
public class LedControllerChannelGetSettingsResponse extends AbstractMjcpLedControllerMessage {
    /**
     * With the three-argument constructor these fields keep their Java defaults (0, false, null);
     * only the payload constructor fills them.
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
     * Instantiates a new Channel get settings response.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     */
    public LedControllerChannelGetSettingsResponse(int busAddress, int deviceAddress, int callback) {
        super(busAddress, deviceAddress, LedControllerMessageType.CHANNEL_GET_SETTINGS_RESPONSE, callback);
    }

    /**
     * Instantiates a new Channel get settings response.
     *
     * @param busAddress    the bus address
     * @param deviceAddress the device address
     * @param callback      the callback
     * @param payload       the payload
     */
    public LedControllerChannelGetSettingsResponse(int busAddress, int deviceAddress, int callback, byte[] payload) {
        super(busAddress, deviceAddress, LedControllerMessageType.CHANNEL_GET_SETTINGS_RESPONSE, callback, payload);
        // The payload must hold at least 28 bytes (indices 0 to 27), or an
        // ArrayIndexOutOfBoundsException is thrown. The byte is signed, so a channel byte of 0xC8
        // reads as -56.
        channelAddress = payload[0];
        // Bytes 1 to 4 form one four-byte field and are handed to intValue from the last byte to
        // the first. Every multi-byte field below follows the same reversed order.
        int allTypes = CommonByteUtils.intValue(payload[4], payload[3], payload[2], payload[1]);
        // The four-byte key is expanded into the set of channel types the channel supports.
        supportedTypes = LedControllerChannelType.enumerationFromKeys(allTypes);
        // Bytes 5 to 8 hold the key of the single type currently set, read in the same order.
        int type = CommonByteUtils.intValue(payload[8], payload[7], payload[6], payload[5]);
        ledChannelType = LedControllerChannelType.fromKey(type);
        // Two-byte fields follow with no gaps, each right after the previous one: on level max at
        // 9 to 10, on level at 11 to 12.
        onLevelMax = CommonByteUtils.wordValue(payload[10], payload[9]);
        onLevel = CommonByteUtils.wordValue(payload[12], payload[11]);
        // Only exactly 0x01 counts as enabled; 0x00, 0x02 and 0xFF all read as false. Bytes 18 and
        // 23 follow the same rule.
        subLevelEnabled = payload[13] == 0x01;
        subLevelMax = CommonByteUtils.wordValue(payload[15], payload[14]);
        subLevel = CommonByteUtils.wordValue(payload[17], payload[16]);
        randomOnDelayEnabled = payload[18] == 0x01;
        // Each delay pair takes four bytes: min first, then max, each two bytes wide (on delay at
        // 19 to 22, off delay at 24 to 27).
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
