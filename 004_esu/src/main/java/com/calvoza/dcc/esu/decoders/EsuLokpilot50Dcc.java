/*
 * V50 decoder with dccOnly true but soundEnabled false, so no V50SoundConfiguration is added.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLokpilot50Dcc extends AbstractV50Decoder {
	
	public EsuLokpilot50Dcc(DecoderIdentification identification, boolean fxOnly) {
		super(identification, true, false, fxOnly);
	}
}
