/*
 * Holds CV values keyed by ConfigurationVariableIdentification, with valid, dirty and programmed
 * states per variable. A value can be changed whole, by a single bit, or by a mask and bits, and a
 * pending update can be cancelled.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.dcc.core.ConfigurationVariableIdentification;

public interface DecoderConfigurationStorage {
	boolean isValid(ConfigurationVariableIdentification identification);
	boolean isDirty(ConfigurationVariableIdentification identification);
	boolean isProgrammed(ConfigurationVariableIdentification identification);
	Integer getVariableValue(ConfigurationVariableIdentification identification);
	void updateVariableValue(ConfigurationVariableIdentification identification, Integer value);
	void updateVariableBit(ConfigurationVariableIdentification identification, Integer bit, boolean set);
	void updateVariableBits(ConfigurationVariableIdentification identification, Integer mask, Integer bits);
	void cancelVariableUpdate(ConfigurationVariableIdentification identification);
}
