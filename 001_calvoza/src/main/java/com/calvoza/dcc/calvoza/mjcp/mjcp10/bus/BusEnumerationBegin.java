/*
 * Binds BusMessageType.BUS_ENUMERATION_BEGIN to a bus address, callback and payload, with no
 * payload fields decoded here.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.bus;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpBusMessage;
import com.calvoza.dcc.calvoza.mjcp.BusMessageType;

public class BusEnumerationBegin extends AbstractMjcpBusMessage {
    /*************
     * Constructor
     *************/

    public BusEnumerationBegin(int busAddress, int callback, byte payload[]) {
        super(busAddress, BusMessageType.BUS_ENUMERATION_BEGIN, callback, payload);
    }
}
