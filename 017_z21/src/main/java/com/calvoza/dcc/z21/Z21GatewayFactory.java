/*
 * Builds gateways and probe adapters for network ports. The XpressNet protocol handler is chosen
 * from the identification's version pair, and a gateway is returned only when both the version and
 * the port type are accepted.
 */
package com.calvoza.dcc.z21;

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

public class Z21GatewayFactory implements GatewayFactory {

    @Override
    public DigitalSystemManufacturer getManufacturer() {
        return DigitalSystemManufacturer.ROCO;
    }

    @Override
    public Gateway createInstance(PortAdapter portAdapter, GatewayIdentification identification) {
        ProtocolHandler protocolHandler = null;
        // Worked cases: a high version of 3 with low 6 gives the v36 handler, and low 8 gives v38.
        // Any other 3.x version, such as 3.0 or 3.7, gives v30. A high of 4 gives v40 whatever the
        // low value is. Any other high value returns null before the port type is checked.
        switch(identification.getProtocolVersionHigh()) {
            case 3:
                switch (identification.getProtocolVersionLow()) {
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
                // Unsupported
                return null;
        }

        // Even with a supported version, a port adapter that is not NETWORK yields null, so
        // callers must handle a null gateway.
        switch (portAdapter.getType()) {
        case NETWORK:
            return new Z21Gateway(portAdapter, identification, protocolHandler);
        default:
            return null;
        }
    }

    @Override
    public Collection<GatewayProbeAdapter> createProbeAdapters(PortAdapterType portAdapterType) {
        // Returns an empty collection for port types that are not NETWORK, never null.
        Collection<GatewayProbeAdapter> probeAdapters = new ArrayList<>();
        switch (portAdapterType) {
        case NETWORK:
            probeAdapters.add(new Z21GatewayProbeAdapter());
            break;
        default:
            break;
        }
        return probeAdapters;
    }

}
