/*
 * V30 decoder fixing dccOnly and soundEnabled to false; the caller supplies only fxOnly.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLokpilot30 extends AbstractV30Decoder {
	
	public EsuLokpilot30(DecoderIdentification identification, boolean fxOnly) {
		super(identification, false, false, fxOnly);
	}
}
