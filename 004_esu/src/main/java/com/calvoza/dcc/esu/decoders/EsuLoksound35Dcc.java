/*
 * V35 decoder fixing both dccOnly and soundEnabled to true; the caller supplies only fxOnly.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLoksound35Dcc extends AbstractV35Decoder {
	
	public EsuLoksound35Dcc(DecoderIdentification identification, boolean fxOnly) {
		super(identification, true, true, fxOnly);
	}
}
