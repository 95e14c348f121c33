/*
 * Binds BusMessageType.BUS_GET_IDENTIFICATION to a bus address and callback, with no payload
 * passed.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.bus;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpBusMessage;
import com.calvoza.dcc.calvoza.mjcp.BusMessageType;

public class BusGetIdentification extends AbstractMjcpBusMessage {
    /*************
     * Constructor
     *************/

    public BusGetIdentification(int busAddress, int callback) {
        super(busAddress, BusMessageType.BUS_GET_IDENTIFICATION, callback);
    }
}
