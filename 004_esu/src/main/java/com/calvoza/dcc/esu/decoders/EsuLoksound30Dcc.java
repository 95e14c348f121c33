/*
 * V30 decoder fixing both dccOnly and soundEnabled to true; the caller supplies only fxOnly.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLoksound30Dcc extends AbstractV30Decoder {
	
	public EsuLoksound30Dcc(DecoderIdentification identification, boolean fxOnly) {
		super(identification, true, true, fxOnly);
	}
}
