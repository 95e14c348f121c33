/*
 * Defines the decoder model used for all Soundtraxx decoders: it hands the identification and the
 * FunctionKey.set00to28() key set to AbstractDecoder, adds an NMRA primary address configuration,
 * and answers reset requests with the shared NMRA default reset sequence.
 */
package com.calvoza.dcc.soundtraxx;

import com.calvoza.dcc.configuration.FunctionKey;
import com.calvoza.dcc.core.AbstractDecoder;
import com.calvoza.dcc.core.DecoderIdentification;
import com.calvoza.dcc.core.ProgrammerOperation;
import com.calvoza.dcc.nmra.NmraDefaultResetSequence;
import com.calvoza.dcc.nmra.NmraPrimaryAddressConfiguration;

import java.util.List;

public class SoundtraxxDecoder extends AbstractDecoder {   

	public SoundtraxxDecoder(DecoderIdentification identification) {
		super(false, identification, FunctionKey.set00to28());
		addConfiguration(new NmraPrimaryAddressConfiguration(true, true, true));
	}

	@Override
	public List<ProgrammerOperation> getResetSequence() {
		return NmraDefaultResetSequence.getList();
	}

}
