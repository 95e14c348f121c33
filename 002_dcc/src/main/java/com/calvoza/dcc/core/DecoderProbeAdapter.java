package com.calvoza.dcc.core;

import com.calvoza.trainopedia.common.types.NmraManufacturer;

/**
 * canProbe and probe run on the probing thread and can queue more reads through requestVariable. A
 * false canProbe drops the adapter for the rest of the run. A null probe result passes to the next
 * adapter.
 */
public interface DecoderProbeAdapter {

    /**
     * Returns the manufacturer of the decoder
     *
     * @return Decoder manufacturer
     */
    NmraManufacturer getManufacturer();

    /**
     * Tests if the adapter can be used in the current probing context
     *
     * @param probe Probe instance
     *
     * @return {@code true} if the adapter can probe, {@code false} otherwise
     */
    boolean canProbe(DecoderProbe probe);

    /**
     * Probe the decoder using the given probe instance
     *
     * @param probe Probe instance
     * @param address Decoder address
     *
     * @return Identification, {@code null} if the probe failed for any reason
     */
    DecoderIdentification probe(DecoderProbe probe, Address address);
}
