/*
 * Turns a LenzProductId into a decoder type by passing the LENZ manufacturer, a false flag and the
 * product's product, designation, socket type and connections to DefaultDecoderType.
 */
package com.calvoza.dcc.lenz;

import com.calvoza.dcc.core.DefaultDecoderType;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

/**
 * Decoder types for {@link LenzDecoderFactory}
 */
public class LenzDecoderType extends DefaultDecoderType {

	public LenzDecoderType(final LenzProductId productId) {
		super(NmraManufacturer.LENZ, false, productId.getProduct(), productId.getDesignation(), productId.getSocketType(), productId.getConnections());
	}
}
