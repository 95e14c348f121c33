/*
 * V40 decoder with soundEnabled true, so V40SoundConfiguration gets registered; dccOnly stays
 * false.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLoksound40 extends AbstractV40Decoder {
	
	public EsuLoksound40(DecoderIdentification identification, boolean fxOnly) {
		super(identification, false, true, fxOnly);
	}
}
