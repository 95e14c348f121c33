package com.calvoza.dcc.core;

import java.util.EnumSet;

public abstract class AbstractDecoderProbeAdapter {

    /**
     * Returns a boolean flag determining whether railcom is enabled in the
     * CV29 value of the given probe. Returns false if no CV29 value is
     * present.
     * 
     * @param probe
     * @return
     */
    protected boolean isCV29RailcomEnabled(DecoderProbe probe) {
        // This is null when the probe did not read the configuration flags variable, and that case
        // is reported as false.
        Integer rawCV29 = probe
                .getVariableValue(StandardConfigurationVariable.CONFIGURATION_FLAGS
                        .identifier());

        if (rawCV29 != null) {
            EnumSet<DecoderOptionFlag> options = DecoderOptionFlag
                    .fromOptions(rawCV29);

            if (options.contains(DecoderOptionFlag.RAILCOM_ENABLED)) {
                return true;
            }
        }

        return false;
    }
}
