/*
 * Binds BusMessageType.BUS_ENUMERATION_END to a bus address, callback and payload without decoding
 * any fields.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.bus;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpBusMessage;
import com.calvoza.dcc.calvoza.mjcp.BusMessageType;

public class BusEnumerationEnd extends AbstractMjcpBusMessage {
    /*************
     * Constructor
     *************/

    public BusEnumerationEnd(int busAddress, int callback, byte payload[]) {
        super(busAddress, BusMessageType.BUS_ENUMERATION_END, callback, payload);
    }
}
