/*
 * Decoder configuration section that lists the decoder's power packs.
 */
package com.calvoza.dcc.configuration;

import java.util.List;

public interface PowerPackConfiguration extends DecoderConfiguration {

	public List<PowerPack> getPowerPacks();

}
