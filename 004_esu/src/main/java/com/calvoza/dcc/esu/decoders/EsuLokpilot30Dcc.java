/*
 * V30 decoder fixing dccOnly to true and soundEnabled to false; caller supplies fxOnly.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLokpilot30Dcc extends AbstractV30Decoder {
	
	public EsuLokpilot30Dcc(DecoderIdentification identification, boolean fxOnly) {
		super(identification, true, false, fxOnly);
	}
}
