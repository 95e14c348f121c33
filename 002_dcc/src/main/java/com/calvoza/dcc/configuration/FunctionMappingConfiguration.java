/*
 * Decoder configuration part holding function mappings, the available signals and the function key
 * chosen for muting.
 */
package com.calvoza.dcc.configuration;

import com.calvoza.trainopedia.common.types.SignalIdentifier;

import java.util.EnumSet;
import java.util.List;

public interface FunctionMappingConfiguration
	extends DecoderConfiguration
{
	public EnumSet<SignalIdentifier> getAvailableSignals();
	public List<FunctionMapping> getFunctionMappings();
	public FunctionKey getMuteFunctionKey();
	public void setMuteFunctionKey(final FunctionKey v);
}
