/*
 * Identification that always uses the manufacturer constant for this family. It passes the
 * caller's model, designation, serial, protocol family, version pair and supported flag through,
 * and fixes the last two base flags to true and false.
 */
package com.calvoza.dcc.z21;

import com.calvoza.dcc.core.AbstractGatewayIdentification;
import com.calvoza.dcc.core.DigitalSystemManufacturer;
import com.calvoza.dcc.core.GatewayFactory;
import com.calvoza.dcc.core.ProtocolFamilly;

public class Z21GatewayIdentification extends AbstractGatewayIdentification {

    public Z21GatewayIdentification(GatewayFactory gatewayFactory, String model, String designation, String serial,
            ProtocolFamilly protocolFamilly, int protocolVersionHigh, int protocolVersionLow, boolean supported) {
        super(gatewayFactory, DigitalSystemManufacturer.ROCO, model, designation, serial, protocolFamilly, protocolVersionHigh, protocolVersionLow,
                supported, true, false);
    }

}
