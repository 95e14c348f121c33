/*
 * Fixes the manufacturer to DIGIKEIJS and forwards the caller's model, designation, serial,
 * protocol family, version and support flag, adding the fixed arguments true and false.
 */
package com.calvoza.dcc.digikeijs;

import com.calvoza.dcc.core.AbstractGatewayIdentification;
import com.calvoza.dcc.core.DigitalSystemManufacturer;
import com.calvoza.dcc.core.GatewayFactory;
import com.calvoza.dcc.core.ProtocolFamilly;

public class DR5000GatewayIdentification extends AbstractGatewayIdentification {
	
	public DR5000GatewayIdentification(GatewayFactory gatewayFactory, String model, String designation, String serial, ProtocolFamilly protocolFamilly, int protocolMajor, int protocolMinor, boolean supported) {
		super(gatewayFactory, DigitalSystemManufacturer.DIGIKEIJS, model, designation, serial, protocolFamilly, protocolMajor, protocolMinor, supported, true, false);
	}
}
