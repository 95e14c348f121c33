/*
 * Base for the V35 decoder classes that hands its identification and capability flags to
 * AbstractEsuDecoder and adds no configurations.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.esu.AbstractEsuDecoder;
import com.calvoza.dcc.nmra.NmraDefaultResetSequence;

import java.util.List;

public class AbstractV35Decoder extends AbstractEsuDecoder {

	protected AbstractV35Decoder(DecoderIdentification identification, boolean dccOnly, boolean soundEnabled, boolean fxOnly) {
		super(identification, dccOnly, soundEnabled, fxOnly);
		
	}
	
	/**
	 * The four V35 subclasses here keep this override, so they all reset with
	 * NmraDefaultResetSequence's list.
	 */
	@Override 
	public List<ProgrammerOperation> getResetSequence() {
		return NmraDefaultResetSequence.getList();
	}

}
