/*
 * V35 decoder fixing dccOnly to false and soundEnabled to true; caller supplies fxOnly.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLoksound35 extends AbstractV35Decoder {
	
	public EsuLoksound35(DecoderIdentification identification, boolean fxOnly) {
		super(identification, false, true, fxOnly);
	}
}
