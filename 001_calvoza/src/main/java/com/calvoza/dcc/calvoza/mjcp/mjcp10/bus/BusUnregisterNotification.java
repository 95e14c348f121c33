/*
 * Unregister notification that decodes only the target device address from payload bytes 0 and 1,
 * after handing the whole payload to the superclass.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.bus;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpBusMessage;
import com.calvoza.dcc.calvoza.mjcp.BusMessageType;

public class BusUnregisterNotification extends AbstractMjcpBusMessage {
    // Target device address
    private int targetDeviceAddress;

    /*************
     * Constructor
     *************/

    public BusUnregisterNotification(int busAddress, int callback, byte payload[]) {
        super(busAddress, BusMessageType.BUS_UNREGISTER_NOTIFICATION, callback, payload);

        // payload[1] is passed to wordValue ahead of payload[0], and a payload shorter than two
        // bytes throws.
        targetDeviceAddress = CommonByteUtils.wordValue(
                payload[1],
                payload[0]);
    }

    /*******************
     * Getters & setters
     *******************/

    public int getTargetDeviceAddress() {
        return targetDeviceAddress;
    }
}
