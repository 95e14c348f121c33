/*
 * V10 decoder fixing both dccOnly and soundEnabled to true; the caller supplies only fxOnly.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLoksound10Dcc extends AbstractV10Decoder {
	
	public EsuLoksound10Dcc(DecoderIdentification identification, boolean fxOnly) {
		super(identification, true, true, fxOnly);
	}
}
