/*
 * V35 decoder fixing dccOnly and soundEnabled to false; the caller supplies only fxOnly.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLokpilot35 extends AbstractV35Decoder {
	
	public EsuLokpilot35(DecoderIdentification identification, boolean fxOnly) {
		super(identification, false, false, fxOnly);
	}
}
