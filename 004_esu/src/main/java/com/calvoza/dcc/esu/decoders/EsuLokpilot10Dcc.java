/*
 * V10 decoder fixing dccOnly to true and soundEnabled to false; caller supplies fxOnly.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLokpilot10Dcc extends AbstractV10Decoder {
	
	public EsuLokpilot10Dcc(DecoderIdentification identification, boolean fxOnly) {
		super(identification, true, false, fxOnly);
	}
}
