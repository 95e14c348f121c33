/*
 * V40 decoder with dccOnly and soundEnabled both true, so V40SoundConfiguration gets registered.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLoksound40Dcc extends AbstractV40Decoder {
	
	public EsuLoksound40Dcc(DecoderIdentification identification, boolean fxOnly) {
		super(identification, true, true, fxOnly);
	}
}
