/*
 * Decoder configuration holding the list of coupler outputs.
 */
package com.calvoza.dcc.configuration;

import java.util.List;

public interface CouplerConfiguration extends DecoderConfiguration {
    List<Coupler> getCouplers();
}
