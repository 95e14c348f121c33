/*
 * Binds BusMessageType.BUS_ENUMERATE to a bus address. A callback and payload can also be handed
 * to the superclass constructor.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.bus;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpBusMessage;
import com.calvoza.dcc.calvoza.mjcp.BusMessageType;

public class BusEnumerate extends AbstractMjcpBusMessage {
    /*************
     * Constructor
     *************/

    public BusEnumerate(int busAddress) {
        // The address-only form passes no callback or payload to the superclass.
        super(busAddress, BusMessageType.BUS_ENUMERATE);
    }

    public BusEnumerate(int busAddress, int callback, byte payload[]) {
        super(busAddress, BusMessageType.BUS_ENUMERATE, callback, payload);
    }
}
