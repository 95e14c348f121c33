/*
 * V10 decoder fixing dccOnly to false and soundEnabled to true; caller supplies fxOnly.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLoksound10 extends AbstractV10Decoder {
	
	public EsuLoksound10(DecoderIdentification identification, boolean fxOnly) {
		super(identification, false, true, fxOnly);
	}
}
