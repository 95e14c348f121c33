/*
 * Lists the known Trix decoder products, each with a display designation, socket type, numeric
 * product code and sound flag. When each constant is built, its connection list is taken from its
 * socket type's pinout. fromCodeAndSound picks a constant only when both the product code and the
 * sound flag match. When nothing matches, it returns the generic entry.
 */
package com.calvoza.dcc.trix;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.SocketType;
import com.calvoza.trainopedia.common.types.SoundFitted;

import java.util.List;

/**
 * Enumeration of products and their names.
 */
public enum TrixProductId {
    /**
     * Code 0 without sound also matches this entry directly, so it is returned both for that pair
     * and for any unmatched pair.
     */
    GENERIC_TRIX("Generic TRIX", SocketType.UNKNOWN, 0, SoundFitted.NONE), // Fallback when no product matches
    LOKDECODER_MLD1("LokDecoder mLD", SocketType.UNKNOWN, 1, SoundFitted.NONE),
    SOUNDDECODER_MSD1("SoundDecoder mSD", SocketType.UNKNOWN, 1, SoundFitted.SOUND),
    LOKDECODER_MLD2("LokDecoder mLD2", SocketType.UNKNOWN, 2, SoundFitted.NONE),
    SOUNDDECODER_MSD2("SoundDecoder mSD2", SocketType.UNKNOWN, 2, SoundFitted.SOUND),
    LOKDECODER_MLD3("LokDecoder mLD3", SocketType.UNKNOWN, 3, SoundFitted.NONE),
    SOUNDDECODER_MSD3("SoundDecoder mSD3", SocketType.UNKNOWN, 3, SoundFitted.SOUND);

    private String designation;
    private SocketType socketType;
    private int product;
    private SoundFitted soundFitted;
    private List<ConnectionDefinition> connections;

    TrixProductId(String designation, SocketType socketType, int product, SoundFitted soundFitted) {
        this.designation = designation;
        this.socketType = socketType;
        this.product = product;
        // Connections come from the socket type, so every entry here carries whatever pinout
        // UNKNOWN reports.
        this.connections = socketType.getPinout();
        this.soundFitted = soundFitted;
    }

    @Override
    public String toString() {
        return designation;
    }

    public String getDesignation() {
        return designation;
    }

    public SocketType getSocketType() {
        return socketType;
    }

    /**
     * Returns the stored number as text, e.g. 2 becomes "2".
     */
    public String getProduct() {
        return String.valueOf(product);
    }

    public SoundFitted getSoundFitted() {
        return soundFitted;
    }

    public List<ConnectionDefinition> getConnections() {
        return connections;
    }

    /**
     * Scans in declaration order and returns the first match. For example, product 2 with SOUND
     * gives SOUNDDECODER_MSD2, while product 4 with any sound flag gives GENERIC_TRIX.
     */
    public static TrixProductId fromCodeAndSound(final int product, final SoundFitted sf) {
        for (final TrixProductId item : TrixProductId.values()) {
            if (item.product == product && item.soundFitted == sf) {
                return item;
            }
        }
        return GENERIC_TRIX;
    }

}
