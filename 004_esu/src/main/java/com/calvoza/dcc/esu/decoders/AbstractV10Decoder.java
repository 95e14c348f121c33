/*
 * Shared base for the V10 decoder classes, passing the identification and capability flags
 * straight to AbstractEsuDecoder without registering any configurations of its own.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.esu.AbstractEsuDecoder;
import com.calvoza.dcc.nmra.NmraDefaultResetSequence;

import java.util.List;

/**
 * This grouping of decoders share very little configurations.
 */
public class AbstractV10Decoder extends AbstractEsuDecoder {

	protected AbstractV10Decoder(DecoderIdentification identification, boolean dccOnly, boolean soundEnabled, boolean fxOnly) {
		super(identification, dccOnly, soundEnabled, fxOnly);
		
	}

	
	/**
	 * The four V10 subclasses here leave this as is, so each resets through the list from
	 * NmraDefaultResetSequence.getList().
	 */
	@Override 
	public List<ProgrammerOperation> getResetSequence() {
		return NmraDefaultResetSequence.getList();
	}

	
}
