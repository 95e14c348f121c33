package com.calvoza.dcc.core;

import com.calvoza.trainopedia.common.types.ConnectionDefinition;
import com.calvoza.trainopedia.common.types.NmraManufacturer;
import com.calvoza.trainopedia.common.types.SocketType;

import java.util.List;

/**
 * Describes a decoder model. When only the manufacturer is known, DecoderProbe builds a
 * placeholder with code "DEFAULT", designation "Unknown", an unknown socket and no connections.
 */
public interface DecoderType {

    /**
     * Returns the manufacturer of the decoder
     *
     * @return Decoder manufacturer
     */
    NmraManufacturer getManufacturer();

    /**
     * Test if this decoder type refers to an alternative configuration that is used by one of the manufacturers.
     *
     * @return {@code true} if an alternative is required, {@code false} otherwise
     */
    boolean isAlternativeRequired();

    /**
     * Returns the manufacturer code for the decoder, representing the general decoder type.
     *
     * @return Alpha-num code
     */
    String getManufacturerCode();

    /**
     * Returns the decoder designation.
     *
     * @return Decoder designation
     */
    String getDesignation();

    /**
     * Returns the socket type corresponding to the decoder receptacle.
     *
     * @return Socket type
     */
    SocketType getSocketType();

    /**
     * Returns the decoders connections.
     *
     * @return Connection definitions
     */
    List<ConnectionDefinition> getConnections();
}
