/*
 * V10 decoder fixing dccOnly and soundEnabled to false; the caller supplies only fxOnly.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLokpilot10 extends AbstractV10Decoder {
	
	public EsuLokpilot10(DecoderIdentification identification, boolean fxOnly) {
		super(identification, false, false, fxOnly);
	}
}
