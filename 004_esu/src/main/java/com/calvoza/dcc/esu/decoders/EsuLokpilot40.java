/*
 * V40 decoder with dccOnly and soundEnabled false, so V40SoundConfiguration is never registered.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLokpilot40 extends AbstractV40Decoder {
	
	public EsuLokpilot40(DecoderIdentification identification, boolean fxOnly) {
		super(identification, false, false, fxOnly);
	}
}
