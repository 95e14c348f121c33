/*
 * Turns a SoundtraxxProductId into a Soundtraxx decoder type, using the constant's name as the
 * type identifier that the factory's retrieveType later parses with valueOf.
 */
package com.calvoza.dcc.soundtraxx;

import com.calvoza.dcc.core.DefaultDecoderType;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

public class SoundtraxxDecoderType extends DefaultDecoderType {
	
	public SoundtraxxDecoderType(SoundtraxxProductId productId) {
		super(NmraManufacturer.SOUNDTRAXX, false, productId.name(), 
				productId.getDesignation(), productId.getSocketType(), productId.getConnections());
	}

}
