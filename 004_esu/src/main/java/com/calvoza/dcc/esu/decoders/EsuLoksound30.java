/*
 * V30 decoder fixing dccOnly to false and soundEnabled to true; caller supplies fxOnly.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLoksound30 extends AbstractV30Decoder {
	
	public EsuLoksound30(DecoderIdentification identification, boolean fxOnly) {
		super(identification, false, true, fxOnly);
	}
}
