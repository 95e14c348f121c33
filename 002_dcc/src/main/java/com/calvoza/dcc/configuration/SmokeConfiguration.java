/*
 * Decoder configuration section that lists the decoder's smoke outputs.
 */
package com.calvoza.dcc.configuration;

import java.util.List;

public interface SmokeConfiguration extends DecoderConfiguration {

	public List<Smoke> getSmokes();

}
