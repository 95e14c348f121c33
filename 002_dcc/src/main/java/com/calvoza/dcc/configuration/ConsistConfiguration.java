/*
 * Decoder configuration for consist operation: a consist address, set from an int, and which of
 * the supported function keys are enabled in the consist.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.dcc.core.Address;

import java.util.EnumSet;

public interface ConsistConfiguration extends DecoderConfiguration {
	Address getAddress();
	void setAddress(int address);
	EnumSet<FunctionKey> getSupportedFunctionKeys();
	EnumSet<FunctionKey> getEnabledFunctionKeys();
	void setEnabledFunctionKeys(EnumSet<FunctionKey> keys);
}
