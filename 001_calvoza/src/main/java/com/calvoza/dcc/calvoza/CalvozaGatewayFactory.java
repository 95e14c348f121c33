/*
 * Creates calvoZa gateways for the core framework: createInstance picks a protocol handler from
 * the identification and builds a CalvozaGateway on the given port, and createProbeAdapters
 * returns a single calvoZa probe adapter for any port type.
 */
package com.calvoza.dcc.calvoza;

import com.calvoza.dcc.core.DigitalSystemManufacturer;
import com.calvoza.dcc.core.Gateway;
import com.calvoza.dcc.core.GatewayFactory;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.GatewayProbeAdapter;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.PortAdapterType;
import com.calvoza.dcc.core.ProtocolHandler;
import com.calvoza.dcc.calvoza.mjcp.mjcp10.MJCP10ProtocolHandler;

import java.util.ArrayList;
import java.util.Collection;

public class CalvozaGatewayFactory implements GatewayFactory {

	@Override
	public DigitalSystemManufacturer getManufacturer() {
		return DigitalSystemManufacturer.CALVOZA;
	}

	@Override
	public Gateway createInstance(PortAdapter portAdapter, GatewayIdentification identification) {
		ProtocolHandler protocolHandler = null;
		// Every branch picks MJCP10ProtocolHandler, so any protocol version gets the 1.0 handler.
		switch (identification.getProtocolVersionHigh()) {
		case 1:
			switch (identification.getProtocolVersionHigh()) {
			case 1:
				protocolHandler = new MJCP10ProtocolHandler();
				break;
			default:
				/// default to 1.0
				protocolHandler = new MJCP10ProtocolHandler();
				break;
			}
			break;
		default:
			// default to 1.0
			protocolHandler = new MJCP10ProtocolHandler();
			break;
		}
		return new CalvozaGateway(portAdapter, identification, protocolHandler);
	}

	@Override
	public Collection<GatewayProbeAdapter> createProbeAdapters(PortAdapterType portAdapterType) {
		// The port adapter type is not consulted.
		Collection<GatewayProbeAdapter> results = new ArrayList<>();
		results.add(new CalvozaGatewayProbeAdapter());
		return results;
	}

}
