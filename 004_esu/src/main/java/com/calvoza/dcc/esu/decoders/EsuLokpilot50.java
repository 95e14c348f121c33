/*
 * V50 decoder with dccOnly and soundEnabled false, so V50SoundConfiguration is never registered.
 */
package com.calvoza.dcc.esu.decoders;

import com.calvoza.dcc.core.DecoderIdentification;

public class EsuLokpilot50 extends AbstractV50Decoder {
	
	public EsuLokpilot50(DecoderIdentification identification, boolean fxOnly) {
		super(identification, false, false, fxOnly);
	}
}
