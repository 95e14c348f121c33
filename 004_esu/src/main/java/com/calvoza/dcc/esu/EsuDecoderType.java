/*
 * Builds an ESU decoder type from one product ID, passing its code, designation, socket type and
 * connections.
 */
package com.calvoza.dcc.esu;

import com.calvoza.dcc.core.DefaultDecoderType;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

public class EsuDecoderType extends DefaultDecoderType {


	public EsuDecoderType(EsuProductId id) {
		super(NmraManufacturer.ESU, false, id.getCode(), id.getDesignation(), id.getSocketType(), id.getConnections());
	}
}
