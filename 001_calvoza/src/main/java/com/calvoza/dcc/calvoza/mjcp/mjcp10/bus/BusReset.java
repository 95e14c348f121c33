/*
 * Binds BusMessageType.BUS_RESET to a bus address, callback and payload without decoding any
 * fields.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.bus;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpBusMessage;
import com.calvoza.dcc.calvoza.mjcp.BusMessageType;

public class BusReset extends AbstractMjcpBusMessage {
    /*************
     * Constructor
     *************/

    public BusReset(int busAddress, int callback, byte payload[]) {
        super(busAddress, BusMessageType.BUS_RESET, callback, payload);
    }
}
