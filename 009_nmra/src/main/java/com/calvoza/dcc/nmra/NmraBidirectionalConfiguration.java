/*
 * Tracks which bidirectional communication types a decoder supports and which are enabled, and
 * maps the enabled ones to and from the RAILCOM_CONFIGURATION variable, the only variable it
 * registers. load replaces the enabled set from the stored value. The setter only changes
 * supported types. store merges the enabled set back into the stored value and keeps the bits of
 * unsupported types.
 */
package com.calvoza.dcc.nmra;

import com.calvoza.dcc.configuration.BidirectionalCommunicationType;
import com.calvoza.dcc.configuration.BidirectionalConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.core.StandardConfigurationVariable;

import java.util.EnumSet;

public class NmraBidirectionalConfiguration extends AbstractDecoderConfiguration implements BidirectionalConfiguration {
	private EnumSet<BidirectionalCommunicationType> supportedBidirectionalTypes = EnumSet.noneOf(BidirectionalCommunicationType.class);
	private EnumSet<BidirectionalCommunicationType> enabledBidirectionalTypes = EnumSet.noneOf(BidirectionalCommunicationType.class);

	public NmraBidirectionalConfiguration(EnumSet<BidirectionalCommunicationType> supportedTypes) {
		super(DecoderConfigurationType.BIDIRECTIONAL);
		this.supportedBidirectionalTypes = supportedTypes;
		addVariable(StandardConfigurationVariable.RAILCOM_CONFIGURATION.identifier());
	}
	
	@Override
	public void reset(DecoderConfigurationStorage storage) {
		
	}

	@Override
	public void load(DecoderConfigurationStorage storage) {
		// A missing value keeps the previous enabled set; otherwise fromCV supplies a whole new
		// set.
		Integer cv28 = storage.getVariableValue(StandardConfigurationVariable.RAILCOM_CONFIGURATION.identifier()); 
		if (cv28 != null) {
			this.enabledBidirectionalTypes = BidirectionalCommunicationType.fromCV(cv28);
		}
	}

	@Override
	public void store(DecoderConfigurationStorage storage) {
		Integer cv28 = storage.getVariableValue(StandardConfigurationVariable.RAILCOM_CONFIGURATION.identifier()); 
		// Every supported type's bits are cleared before the enabled codes are ORed back, so a
		// type switched off disappears. For a code of 1, 0xff ^ 1 is 0xfe, and a stored 3 & 0xfe
		// gives 2. The mask also drops any bits above the low eight.
		int cv28i = cv28 != null ? cv28.intValue() : 0;
		for (BidirectionalCommunicationType item : this.supportedBidirectionalTypes) {
			cv28i &= (0xff ^ item.getCode());
		}
		for (BidirectionalCommunicationType item : this.enabledBidirectionalTypes) {
			cv28i |= item.getCode();
		}
		storage.updateVariableValue(StandardConfigurationVariable.RAILCOM_CONFIGURATION.identifier(), cv28i);
	}

	@Override
	public EnumSet<BidirectionalCommunicationType> getSupportedBidirectionalCommunicationTypes() {
		return this.supportedBidirectionalTypes;
	}

	@Override
	public EnumSet<BidirectionalCommunicationType> getEnabledBidirectionalCommunicationTypes() {
		return this.enabledBidirectionalTypes;
	}

	@Override
	public void setEnabledBidirectionalCommunicationTypes(EnumSet<BidirectionalCommunicationType> values) {
		// Types outside the supported set are neither added nor removed, whatever values holds.
		for (BidirectionalCommunicationType item : this.supportedBidirectionalTypes) {
			if (values.contains(item)) {
				if (!this.enabledBidirectionalTypes.contains(item)) {
					this.enabledBidirectionalTypes.add(item);
				}
			}
			else {
				if (this.enabledBidirectionalTypes.contains(item)) {
					this.enabledBidirectionalTypes.remove(item);
				}
			}
		}
	}

}
