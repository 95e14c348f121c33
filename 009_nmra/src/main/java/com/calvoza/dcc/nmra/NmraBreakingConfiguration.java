/*
 * Tracks the supported and enabled braking types and maps the enabled ones to and from the
 * BREAKING_CONFIGURATION variable, the only variable it registers. load rebuilds the enabled set
 * from the stored value, store writes it back, and the setter changes only supported types.
 */
package com.calvoza.dcc.nmra;

import com.calvoza.dcc.configuration.BrakingConfiguration;
import com.calvoza.dcc.configuration.BrakingType;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.core.StandardConfigurationVariable;

import java.util.EnumSet;

public class NmraBreakingConfiguration extends AbstractDecoderConfiguration implements BrakingConfiguration {
	EnumSet<BrakingType> supportedTypes = EnumSet.noneOf(BrakingType.class);
	EnumSet<BrakingType> enabledTypes = EnumSet.noneOf(BrakingType.class);
	
	public NmraBreakingConfiguration(EnumSet<BrakingType> supportedTypes) {
		super(DecoderConfigurationType.BRAKING);
		this.supportedTypes = supportedTypes;
		addVariable(StandardConfigurationVariable.BREAKING_CONFIGURATION.identifier());
	}
	
	@Override
	public void reset(DecoderConfigurationStorage storage) {
		
	}

	@Override
	public void load(DecoderConfigurationStorage storage) {
		Integer cv27 = storage.getVariableValue(StandardConfigurationVariable.BREAKING_CONFIGURATION.identifier());
		enabledTypes = BrakingType.fromCV(cv27);
	}

	@Override
	public void store(DecoderConfigurationStorage storage) {
		// Starting from zero replaces the stored value outright: every bit that is not an enabled
		// type's code is written as 0, whatever it held before.
		int cv27 = 0;
		for (BrakingType item : this.enabledTypes) {
			cv27 |= item.getCode();
		}
		storage.updateVariableValue(StandardConfigurationVariable.BREAKING_CONFIGURATION.identifier(), cv27);
	}

	@Override
	public EnumSet<BrakingType> getSupportedBrakingTypes() {
		return this.supportedTypes;
	}

	@Override
	public EnumSet<BrakingType> getEnabledBrakingTypes() {
		return this.enabledTypes;
	}

	@Override
	public void setEnabledBreakingTypes(EnumSet<BrakingType> values) {
		// Types outside the supported set keep their current state in the enabled set.
		for (BrakingType item : this.supportedTypes) {
			if (values.contains(item)) {
				if (!this.enabledTypes.contains(item)) {
					this.enabledTypes.add(item);
				}
			}
			else {
				if (this.enabledTypes.contains(item)) {
					this.enabledTypes.remove(item);
				}
			}
		}
	}
}
