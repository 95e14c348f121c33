package com.calvoza.dcc.core;

/**
 * Exactly one of these is called per probing run, on the probing thread, after off mode is
 * requested.
 */
public interface DecoderProbeListener {

    /**
     * Fired when the probe was a success
     *
     * @param probe Associated probe instance
     * @param identification Decoder identification
     */
    void onProbeSuccess(DecoderProbe probe, DecoderIdentification identification);

    /**
     * Fired when the probe failed for any reason
     *
     * @param probe Associated probe instance
     */
    void onProbeFailed(DecoderProbe probe);
}
