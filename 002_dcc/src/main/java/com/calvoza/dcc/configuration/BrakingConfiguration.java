/*
 * Decoder configuration listing supported braking types and getting or replacing the enabled set.
 */
package com.calvoza.dcc.configuration;

import java.util.EnumSet;

public interface BrakingConfiguration extends DecoderConfiguration {
	EnumSet<BrakingType> getSupportedBrakingTypes();
	EnumSet<BrakingType> getEnabledBrakingTypes();
	void setEnabledBreakingTypes(EnumSet<BrakingType> types);
}
