/*
 * V35 decoder fixing dccOnly to true and soundEnabled to false; caller supplies fxOnly.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLokpilot35Dcc extends AbstractV35Decoder {
	
	public EsuLokpilot35Dcc(DecoderIdentification identification, boolean fxOnly) {
		super(identification, true, false, fxOnly);
	}
}
