/*
 * Builds DR5000 gateways and probe adapters. The probe adapters identify a station on a USB port.
 * createInstance turns that identification and the port into a gateway whose XpressNet protocol
 * handler matches the reported version. Only USB ports are handled, so any other port type gets no
 * gateway and an empty list of probe adapters.
 */
package com.calvoza.dcc.digikeijs;

import com.calvoza.dcc.core.DigitalSystemManufacturer;
import com.calvoza.dcc.core.Gateway;
import com.calvoza.dcc.core.GatewayFactory;
import com.calvoza.dcc.core.GatewayIdentification;
import com.calvoza.dcc.core.GatewayProbeAdapter;
import com.calvoza.dcc.core.PortAdapter;
import com.calvoza.dcc.core.PortAdapterType;
import com.calvoza.dcc.core.ProtocolHandler;
import com.calvoza.dcc.xpressnet.v30.XpressNet30ProtocolHandler;
import com.calvoza.dcc.xpressnet.v36.XpressNet36ProtocolHandler;
import com.calvoza.dcc.xpressnet.v38.XpressNet38ProtocolHandler;
import com.calvoza.dcc.xpressnet.v40.XpressNet40ProtocolHandler;

import java.util.ArrayList;
import java.util.Collection;

public class DR5000GatewayFactory implements GatewayFactory {
	
	public DigitalSystemManufacturer getManufacturer() {
		return DigitalSystemManufacturer.DIGIKEIJS;
	}
	
	public Gateway createInstance(PortAdapter portAdapter, GatewayIdentification gatewayIdentification) {
		ProtocolHandler protocolHandler;
		
		// The major version picks the handler family, and a major other than 3 or 4 returns null
		// before the port type is checked. Under major 3, minors 6 and 8 get their own handlers
		// and every other minor, for example 3.5, falls back to the 3.0 handler.
		switch(gatewayIdentification.getProtocolVersionHigh()) {
		case 3:
			switch(gatewayIdentification.getProtocolVersionLow()) {
			case 6:
				protocolHandler = new XpressNet36ProtocolHandler();
				break;
			case 8:
				protocolHandler = new XpressNet38ProtocolHandler();
				break;
			default:
				protocolHandler = new XpressNet30ProtocolHandler();
				break;
			}
			break;
		case 4:
			protocolHandler = new XpressNet40ProtocolHandler();
			break;
		default:
			return null;
		}
		
		switch(portAdapter.getType()) {
		case USB:
			return new DR5000OverUSBGateway(portAdapter, gatewayIdentification, protocolHandler);
		default:
			return null;
		}
	}

	public Collection<GatewayProbeAdapter> createProbeAdapters(PortAdapterType portAdapterType) {
		Collection<GatewayProbeAdapter> results = new ArrayList<GatewayProbeAdapter>();

		switch(portAdapterType) {
		case USB: {
            results.add(new DR5000OverUSBGatewayProbeAdapter());
            break;
        }
		}

		return results;
	}
}
