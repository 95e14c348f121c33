package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.AbstractGatewayIdentification;
import com.calvoza.dcc.core.DigitalSystemManufacturer;
import com.calvoza.dcc.core.GatewayFactory;
import com.calvoza.dcc.core.ProtocolFamilly;

public class CalvozaGatewayIdentification extends AbstractGatewayIdentification {

	public CalvozaGatewayIdentification(GatewayFactory factory,
			String model, 
			String designation,
			String serial, 
			ProtocolFamilly protocolFamilly,
			int protocolVersionHigh,
			int protocolVersionLow,
			boolean supportedTractionBuses, 
			boolean supportedAccessoryBuses) {
		// The manufacturer is fixed to CALVOZA. The other arguments pass through unchanged,
		// with a literal true ahead of the bus support flags.
		super(factory,
				DigitalSystemManufacturer.CALVOZA, 
				model, 
				designation, 
				serial, 
				protocolFamilly, 
				protocolVersionHigh,
				protocolVersionLow,
				true, 
				supportedTractionBuses, 
				supportedAccessoryBuses);
	}

}
