/*
 * V40 decoder with dccOnly true but soundEnabled false, so no V40SoundConfiguration is added.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLokpilot40Dcc extends AbstractV40Decoder {
	
	public EsuLokpilot40Dcc(DecoderIdentification identification, boolean fxOnly) {
		super(identification, true, false, fxOnly);
	}
}
