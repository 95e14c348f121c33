/*
 * Gateway identification fixed to the LENZ manufacturer. All other values are passed through, and
 * the last two base-constructor parameters are always true and false.
 */
package com.calvoza.dcc.lenz;

import com.calvoza.dcc.core.AbstractGatewayIdentification;
import com.calvoza.dcc.core.DigitalSystemManufacturer;
import com.calvoza.dcc.core.GatewayFactory;
import com.calvoza.dcc.core.ProtocolFamilly;

public class LenzGatewayIdentification extends AbstractGatewayIdentification {

	public LenzGatewayIdentification(GatewayFactory factory, String model, String version, String serial, ProtocolFamilly protocolFamilly, int protocolVersionHigh, int protocolVersionLow,
			boolean supported) {
		super(factory, DigitalSystemManufacturer.LENZ, model, version, serial, protocolFamilly, protocolVersionHigh, protocolVersionLow, supported, true, false);
	}
}
