/*
 * Creates Lenz gateways and their probe adapters, picking the XpressNet protocol handler from the
 * version reported during identification.
 */
package com.calvoza.dcc.lenz;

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

public class LenzGatewayFactory implements GatewayFactory {

	@Override
	public DigitalSystemManufacturer getManufacturer() {
		return DigitalSystemManufacturer.LENZ;
	}

	@Override
	public Gateway createInstance(PortAdapter portAdapter, GatewayIdentification identification) {
		
		ProtocolHandler protocolHandler = null;
		
		// Versions 3.6 and 3.8 get dedicated handlers, any other 3.x falls back to the 3.0
		// handler, and any 4.x uses the 4.0 handler. Any other major version returns null. For
		// example, 3.7 gets the 3.0 handler.
		switch(identification.getProtocolVersionHigh()) {
			case 0x03: 
				switch (identification.getProtocolVersionLow()) {
					case 0x06:
						protocolHandler = new XpressNet36ProtocolHandler();
						break;
					case 0x08:
						protocolHandler = new XpressNet38ProtocolHandler();
						break;
					default:
						protocolHandler = new XpressNet30ProtocolHandler();
						break;
				}
				break;
				
			case 0x04:
				protocolHandler = new XpressNet40ProtocolHandler();
				break;
				
			default:
				return null;
		}
		
		// Only USB port adapters yield a gateway; other types return null even when a handler was
		// found.
		switch(portAdapter.getType()) {
			case USB:
				return new LenzGateway(portAdapter, identification, protocolHandler);
			default:
				return null;
		}
	}

    @Override
    public Collection<GatewayProbeAdapter> createProbeAdapters(PortAdapterType portAdapterType) {

      Collection<GatewayProbeAdapter> results = new ArrayList<GatewayProbeAdapter>();

      // USB and NETWORK each get one LenzGatewayProbeAdapter and other types get none, although
      // that adapter's canProbe accepts only USB ports.
      switch(portAdapterType) {
          case USB:
              results.add(new LenzGatewayProbeAdapter());
              break;
          case NETWORK:
              results.add(new LenzGatewayProbeAdapter());
              break;
          default:
              break;
      }
      return results;
    }
}
