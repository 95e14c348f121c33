package com.calvoza.dcc.trix;

import com.calvoza.dcc.core.DefaultDecoderType;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

/**
 * A type of Trix decoder with standard descriptive attributes.
 */
public class TrixDecoderType extends DefaultDecoderType {

	public TrixDecoderType(TrixProductId id) {
		// id.name() is the code that TrixDecoderFactory.retrieveType looks up again, so renaming a
		// constant breaks that lookup.
		super(NmraManufacturer.TRIX, false, id.name(), id.getDesignation(), id.getSocketType(), id.getConnections());
	}
}
