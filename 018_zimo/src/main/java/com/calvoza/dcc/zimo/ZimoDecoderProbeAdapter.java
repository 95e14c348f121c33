/*
 * Identifies ZIMO decoders while probing: canProbe accepts a probe only when its manufacturer CV
 * equals 145, and probe then reads the product code from CV 250 and wraps the matching
 * ZimoProductId in a decoder identification. The caller must call probe again, because the first
 * call usually finds the CV unread, requests it and returns null.
 */
package com.calvoza.dcc.zimo;

import com.calvoza.dcc.core.AbstractDecoderProbeAdapter;
import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.ConfigurationVariableIdentification;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.DecoderProbe;
import com.calvoza.dcc.core.DecoderProbeAdapter;
import com.calvoza.dcc.core.DefaultDecoderIdentification;
import com.calvoza.dcc.core.StandardConfigurationVariable;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

public class ZimoDecoderProbeAdapter extends AbstractDecoderProbeAdapter implements DecoderProbeAdapter {
	
	// Manufacturer determined for probing
	private static final int MANUFACTURER_ID = 145;
	
	// Implementation Constants
	private static final int PRODUCT_ID_BYTE_1 = 250;

	
	/**
	 * Constructs a new {@code ZimoDecoderProbeAdapter}.
	 * 
	 */
	public ZimoDecoderProbeAdapter() {}

	
    // ---------------------------------------------------------------------
    //  DecoderProbeAdapter Routines
    // ---------------------------------------------------------------------

	/**
     * {@inheritDoc}
     */	
	@Override
	public NmraManufacturer getManufacturer() {
		return NmraManufacturer.ZIMO;
	}
	
	
	/**
     * {@inheritDoc}
     */	
	@Override
	public boolean canProbe(DecoderProbe probe) {
		
		// Check to see if we can perform the probe
		if (!probe.variableMatch(StandardConfigurationVariable.MANUFACTURER_ID.identifier(), 
				MANUFACTURER_ID)) { return false; }
		
		return true;
	}
		
	
	/**
     * {@inheritDoc}
     */	
	@Override
	public DecoderIdentification probe(DecoderProbe probe, Address address) {
		
		// Retrieve values of configuration variables
		boolean canProbe = true;
		ConfigurationVariableIdentification idB1 =	new ConfigurationVariableIdentification(PRODUCT_ID_BYTE_1, false, true);
		idB1.setReadOnly(true);
		
		// A null value means CV 250 has not been read by the probe yet.
		Integer b1 = probe.getVariableValue(idB1);
		
		// Check if we have not retrieved the configuration variables yet
		if (b1 == null) { 
			// Queue the read and defer, so this call yields null until a later call finds the
			// value.
			probe.requestVariable(idB1); 			
			canProbe = false;
		}

		if (!canProbe) { return null; }
		
		// fromCode never returns null; an unlisted code such as 239 falls back to GENERIC_ZIMO, so
		// a type is always built.
		ZimoProductId id = ZimoProductId.fromCode(b1);
		
		return new DefaultDecoderIdentification(new ZimoDecoderType(id));
	}

}
