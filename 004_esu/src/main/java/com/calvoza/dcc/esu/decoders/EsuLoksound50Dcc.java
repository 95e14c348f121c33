/*
 * V50 decoder with dccOnly and soundEnabled both true, so V50SoundConfiguration gets registered.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLoksound50Dcc extends AbstractV50Decoder {
	
	public EsuLoksound50Dcc(DecoderIdentification identification, boolean fxOnly) {
		super(identification, true, true, fxOnly);
	}
}
