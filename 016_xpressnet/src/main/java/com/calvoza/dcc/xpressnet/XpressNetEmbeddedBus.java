/*
 * Keeps the broadcast dispatch of XpressNetBus under the EMBEDDED bus type, which is where the
 * command station's power supply sits.
 */
package com.calvoza.dcc.xpressnet;

import com.calvoza.dcc.core.BusType;
import com.calvoza.dcc.core.Gateway;

/**
 * The embedded bus of a gateway. It holds the power supply built into the command station and
 * hands every received message on to it, as the XpressNet bus does.
 */
public class XpressNetEmbeddedBus extends XpressNetBus {

    public XpressNetEmbeddedBus(Gateway gateway, int address) {
        super(gateway, address, BusType.EMBEDDED);
    }
}
