/*
 * Decoder configuration holding the list of fan outputs.
 */
package com.calvoza.dcc.configuration;

import java.util.List;

public interface FanConfiguration extends DecoderConfiguration {
    List<Fan> getFans();
}
