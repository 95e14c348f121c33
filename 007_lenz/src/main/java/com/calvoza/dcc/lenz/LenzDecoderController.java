/*
 * Lenz decoder controller that adds nothing to the XpressNet base; every constructor argument is
 * forwarded unchanged.
 */
package com.calvoza.dcc.lenz;

import com.calvoza.dcc.core.Address;
import com.calvoza.dcc.core.SpeedStepMode;
import com.calvoza.dcc.core.TrackDriver;
import com.calvoza.dcc.xpressnet.XpressNetDecoderController;

public class LenzDecoderController extends XpressNetDecoderController {

	/**
	 * Protected, so only subclasses or classes in this package can create it.
	 */
	protected LenzDecoderController(TrackDriver trackDriver, Address address,
			SpeedStepMode speedStepMode, boolean railcomEnabled) {
		super(trackDriver, address, speedStepMode, railcomEnabled);
	}
}
