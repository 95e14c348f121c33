/*
 * V50 decoder with soundEnabled true, so V50SoundConfiguration gets registered; dccOnly stays
 * false.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLoksound50 extends AbstractV50Decoder {
	
	public EsuLoksound50(DecoderIdentification identification, boolean fxOnly) {
		super(identification, false, true, fxOnly);
	}
}
