/*
 * Decoder configuration for analog operation, exposing the options a decoder supports and the
 * subset currently enabled, which callers can replace.
 */
package com.calvoza.dcc.configuration;

import java.util.EnumSet;

public interface AnalogControlConfiguration extends DecoderConfiguration {
	EnumSet<AnalogControlOption> getSupportedOptions();
	EnumSet<AnalogControlOption> getEnabledOptions();
	void setEnabledOptions(EnumSet<AnalogControlOption> options);
}
