package com.calvoza.dcc.zimo;

import com.calvoza.dcc.core.DefaultDecoderType;
import com.calvoza.trainopedia.common.types.NmraManufacturer;

public class ZimoDecoderType extends DefaultDecoderType {

    // ---------------------------------------------------------------------
    //  Construction / Destruction (Setup / Shutdown)
    // ---------------------------------------------------------------------
	
	/**
	 * Constructs a new {@code ZimoDecoderType}.
	 * 
	 * @param id		The Zimo product identifier.
	 */
	public ZimoDecoderType(ZimoProductId id) {
		// The product code is passed as a decimal string, e.g. code 201 becomes "201"; socket and
		// connections come from the entry.
		super(NmraManufacturer.ZIMO, false, id.getProduct(), id.getDesignation(), id.getSocketType(), id.getConnections());
	}
}
