/*
 * Carries a device's state change: a 64-bit timestamp and a state value decoded from the payload.
 */
package com.calvoza.dcc.calvoza.mjcp.mjcp10.device;

import com.calvoza.dcc.core.CommonByteUtils;
import com.calvoza.dcc.core.DeviceState;
import com.calvoza.dcc.calvoza.mjcp.AbstractMjcpDeviceMessage;
import com.calvoza.dcc.calvoza.mjcp.DeviceMessageType;

public class DeviceStateNotification extends AbstractMjcpDeviceMessage {

    private long timestamp;

    private DeviceState state;

    public DeviceStateNotification(int busAddres, int deviceAddress, int callback) {
        super(busAddres, deviceAddress, DeviceMessageType.STATE_NOTIFICATION, callback);
    }

    public DeviceStateNotification(int busAddress, int deviceAddress,
                                   int callback, byte[] payload) {

        super(busAddress, deviceAddress, DeviceMessageType.STATE_NOTIFICATION,
                callback, payload);
        // Bytes 0 to 7 hold the timestamp and are passed to longValue in reverse order, payload[7]
        // first.
        timestamp = CommonByteUtils.longValue(payload[7], payload[6], payload[5], payload[4],
                payload[3], payload[2], payload[1], payload[0]);
        // Byte 8 holds the state, so the payload needs at least nine bytes or the reads throw
        // ArrayIndexOutOfBoundsException.
        state = DeviceState.fromKey(payload[8]);
    }

    public long getTimestamp() {
        return timestamp;
    }

    public DeviceState getState() {
        return state;
    }
}
