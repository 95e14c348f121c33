package com.calvoza.dcc.nmra;

import com.calvoza.dcc.configuration.ConsistConfiguration;
import com.calvoza.dcc.configuration.DecoderConfigurationStorage;
import com.calvoza.dcc.configuration.DecoderConfigurationType;
import com.calvoza.dcc.configuration.FunctionGroup;
import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AbstractDecoderConfiguration;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.AddressRole;
import com.calvoza.dcc.core.AddressType;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.dcc.core.TransientAddress;

import java.util.EnumSet;

/**
 * A configuration implementation of an NMRA decoder consist.
 */
public class NmraConsistConfiguration extends AbstractDecoderConfiguration
		implements ConsistConfiguration {
	
	/* Address of the consist */
	private Address address;
	
	/* Function keys supported by the decoder */
	private EnumSet<FunctionKey> supportedFunctionKeys = FunctionKey.set00to12();
	
	/* Function keys enabled in the consist */
	private EnumSet<FunctionKey> enabledFunctionKeys = EnumSet.noneOf(FunctionKey.class);
	
	public NmraConsistConfiguration() {
		super(DecoderConfigurationType.CONSIST);

		// Registers the three variables that load and store read and write.
		addVariable(StandardConfigurationVariable.CONSIST_ADDRESS.identifier());		
		addVariable(StandardConfigurationVariable.CONSIST_FUNCTION_01_08.identifier());
		addVariable(StandardConfigurationVariable.CONSIST_FUNCTION_09_12.identifier());
	}	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void reset(DecoderConfigurationStorage storage) {
		// Nothing to reset
	}
		
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void load(DecoderConfigurationStorage storage) {
		Integer bCv19 = storage.getVariableValue(StandardConfigurationVariable.CONSIST_ADDRESS.identifier());
		Integer bCv20 = storage.getVariableValue(StandardConfigurationVariable.CONSIST_FUNCTION_01_08.identifier());
		Integer bCv21 = storage.getVariableValue(StandardConfigurationVariable.CONSIST_FUNCTION_09_12.identifier());

		// A missing consist address becomes address 0 rather than leaving the field null. Bit 7
		// holds the consist direction, not an address bit.
		if(bCv19 != null) {
			address = new TransientAddress(AddressType.MULTIFUNCTION, bCv19.intValue() & 0x7F, AddressRole.CONSIST);
		} else {
			address = new TransientAddress(AddressType.MULTIFUNCTION, 0, AddressRole.CONSIST);
		}
		
		// Rebuilt from scratch so keys enabled before this load do not survive it; a missing value
		// leaves every key of its groups disabled.
		enabledFunctionKeys = EnumSet.noneOf(FunctionKey.class);
		
		if(bCv20 != null) {
			for(FunctionKey fk : FunctionGroup.groupF01_F04()) {
				// A key counts as enabled only when every bit of its mask is set.
				if((bCv20.intValue() & fk.getBitMask()) == fk.getBitMask()) {
					enabledFunctionKeys.add(fk);
				}
			}
			
			// F05-F08 sit in the upper four bits of the same value, so shifting right by 4 lets
			// their masks apply unchanged; a mask of 0x02 here tests bit 0x20.
			for(FunctionKey fk : FunctionGroup.groupF05_F08()) {
				if(((bCv20.intValue() >> 4) & fk.getBitMask()) == fk.getBitMask()) {
					enabledFunctionKeys.add(fk);
				}
			}
		}
		
		// F09-F12 start at bit 2; bits 0 and 1 belong to F0 forward and reverse.
		if(bCv21 != null) {
			for(FunctionKey fk : FunctionGroup.groupF09_F12()) {
				if(((bCv21.intValue() >> 2) & fk.getBitMask()) == fk.getBitMask()) {
					enabledFunctionKeys.add(fk);
				}
			}
		}
	}
		
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void store(DecoderConfigurationStorage storage) {
		int bCv20 = 0;
		int bCv21 = 0;
		
		// Keys outside the three groups are not written, so they are lost on the next load.
		for(FunctionKey fk : enabledFunctionKeys) {
			switch(fk.getGroup()) {
				case F01_F04:
					bCv20 |= fk.getBitMask();
					break;
					
				case F05_F08:
					bCv20 |= (fk.getBitMask() << 4);
					break;

				case F09_F12:
					bCv21 |= (fk.getBitMask() << 2);
					break;
					
				default:
					// Ignore
			}
		}
		
		// The address must already be set by load or setAddress. The direction bit and the F0
		// bits are kept as stored.
		storage.updateVariableBits(
				StandardConfigurationVariable.CONSIST_ADDRESS.identifier(), 
				0x7F, address.getAddressValue());
		
		storage.updateVariableValue(
				StandardConfigurationVariable.CONSIST_FUNCTION_01_08.identifier(), 
				bCv20);

		storage.updateVariableBits(
				StandardConfigurationVariable.CONSIST_FUNCTION_09_12.identifier(), 
				0x3C, bCv21);
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Address getAddress() {
		return address;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAddress(int addressValue) {
		address = new TransientAddress(AddressType.MULTIFUNCTION, addressValue, AddressRole.CONSIST);
	}
	
	/**
	 * @return Function keys supported by the decoder
	 */
	@Override
	public EnumSet<FunctionKey> getSupportedFunctionKeys() {
		return supportedFunctionKeys;
	}
	
	/**
	 * @return Function keys enabled for the consist
	 */
	@Override
	public EnumSet<FunctionKey> getEnabledFunctionKeys() {
		// The field itself is returned, so changes made through it skip the supported-key check in
		// setEnabledFunctionKeys.
		return enabledFunctionKeys;
	}
	
	/**
	 * Sets the enabled function keys. Only function keys supported by the
	 * decoder (as returned by {@link #getSupportedFunctionKeys()}) will be set.
	 * 
	 * @param keys Function keys to enable
	 */
	@Override
	public void setEnabledFunctionKeys(EnumSet<FunctionKey> keys) {
		// Unsupported keys are dropped without notice; a null argument fails in the loop after the
		// previous keys were cleared.
		enabledFunctionKeys = EnumSet.noneOf(FunctionKey.class);
		
		for(FunctionKey fk : keys) {
			if(supportedFunctionKeys.contains(fk)) {
				enabledFunctionKeys.add(fk);
			}
		}
	}	
}
