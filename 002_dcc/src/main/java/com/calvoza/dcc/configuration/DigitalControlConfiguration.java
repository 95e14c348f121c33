/*
 * Decoder configuration for digital protocols: supported options and the enabled set, which
 * callers can replace.
 */
package com.calvoza.dcc.configuration;

import java.util.EnumSet;

public interface DigitalControlConfiguration extends DecoderConfiguration {
	EnumSet<DigitalControlOption> getSupportedOptions();
	EnumSet<DigitalControlOption> getEnabledOptions();
	void setEnabledOptions(EnumSet<DigitalControlOption> options);
}
