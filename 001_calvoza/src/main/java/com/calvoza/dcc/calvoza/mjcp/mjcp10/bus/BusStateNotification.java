/*
 * Binds BusMessageType.BUS_STATE_NOTIFICATION to a bus address, callback and payload, and decodes
 * no fields.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.bus;

import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpBusMessage;
import com.calvoza.dcc.calvoza.mjcp.BusMessageType;

public class BusStateNotification extends AbstractMjcpBusMessage {
    /*************
     * Constructor
     *************/

    public BusStateNotification(int busAddress, int callback, byte payload[]) {
        super(busAddress, BusMessageType.BUS_STATE_NOTIFICATION, callback, payload);
    }
}
