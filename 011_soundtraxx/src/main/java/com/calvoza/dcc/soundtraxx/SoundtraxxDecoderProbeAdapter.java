/*
 * Identifies Soundtraxx decoders from configuration variables gathered in a DecoderProbe. canProbe
 * accepts a probe only when its manufacturer ID variable holds the Soundtraxx NMRA ID. probe
 * returns null and asks for CVs 253 and 256 while they are missing, so it yields a result only
 * once the version, customer ID and product ID are all present. It then picks the
 * SoundtraxxDecoderType.
 */
package com.calvoza.dcc.soundtraxx;

import com.calvoza.dcc.core.AbstractDecoderProbeAdapter;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderProbe;
import com.calvoza.dcc.core.DecoderProbeAdapter;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

public class SoundtraxxDecoderProbeAdapter extends AbstractDecoderProbeAdapter implements DecoderProbeAdapter {
	
	/**
	 * CV numbers holding the customer ID and product ID that select the exact product.
	 */
	private static final int CUSTOMER_ID_CV = 253;
	private static final int PRODUCT_ID_CV = 256;

	@Override
	public NmraManufacturer getManufacturer() {
		return NmraManufacturer.SOUNDTRAXX;
	}

	@Override
	public boolean canProbe(DecoderProbe probe) {
		
		if(!probe.variableMatch(StandardConfigurationVariable.MANUFACTURER_ID.identifier(), 
				NmraManufacturer.SOUNDTRAXX.getNmraId())) {
			return false;
		}
		
		return true;
		
	}
	
	@Override
	public DecoderIdentification probe(DecoderProbe probe, Address baseAddress) {
		
		boolean canProbe = true;

		// Does the decoder already have a version number?
		Integer version = probe.getVariableValue(StandardConfigurationVariable.VERSION_ID.identifier());
		// The version is checked but not requested here; while it is absent the probe stays
		// incomplete.
		if(version == null) {
			canProbe = false;
		}

		// Does the decoder already have a customer id number?
		ConfigurationVariableIdentification customerIdCvIdentification = 
				new ConfigurationVariableIdentification(CUSTOMER_ID_CV, false, true);
		Integer customerId = probe.getVariableValue(customerIdCvIdentification);
		if(customerId == null) {
			probe.requestVariable(customerIdCvIdentification);
			canProbe = false;
		}
		
		// Does the decoder already have a product id number?
		ConfigurationVariableIdentification productIdCvIdentification = 
				new ConfigurationVariableIdentification(PRODUCT_ID_CV, false, true);
		Integer productId = probe.getVariableValue(productIdCvIdentification);
		if(productId == null) {
			probe.requestVariable(productIdCvIdentification);
			canProbe = false;
		}
		
		// In this case we are still missing some pieces
		if(!canProbe) {
			// Every missing CV has already been requested in this pass, so a later call may find
			// them all.
			return null;
		}
		
		// Here, we can probe the decoder type.
		SoundtraxxDecoderFamilly decoderFamilly = SoundtraxxDecoderFamilly.fromKey(version);
		SoundtraxxProductId productIdEntry = SoundtraxxProductId.GENERIC_SOUNDTRAXX;
		if(customerId.intValue() == 1 && decoderFamilly != null) {
			switch(decoderFamilly) {
			case TSUNAMI:
			case ECONAMI:
			case BLUNAMI:
			case TSUNAMI2:
				productIdEntry = SoundtraxxProductId.fromCode(productId);
			}
		}
		
		return new DefaultDecoderIdentification(new SoundtraxxDecoderType(productIdEntry));
	}

}
